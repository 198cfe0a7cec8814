/*
 * Stand-in for the channel SDK host's cloud-game client type (a sign-in and billing SDK that is not rebuilt
 * here). No members are called on it.
 */
package com.ultrasdk.cloudgame.base;

public interface ICloudClient {
}
