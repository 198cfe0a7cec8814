/*
 * Stand-in for the channel SDK host's share result listener type (a sign-in and billing SDK that is not rebuilt
 * here). No members are called on it.
 */
package com.ultrasdk.listener;

public interface IShareListener {
}
