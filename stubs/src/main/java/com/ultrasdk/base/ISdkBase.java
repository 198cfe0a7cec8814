/*
 * Stand-in for the channel SDK host's channel API type (a sign-in and billing SDK that is not
 * rebuilt here). No members are called on it.
 */
package com.ultrasdk.base;

public interface ISdkBase {
}
