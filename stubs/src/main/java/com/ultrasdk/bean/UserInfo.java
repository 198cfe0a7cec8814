/*
 * Stand-in for the channel SDK host's signed-in user type (a sign-in and billing SDK that is not rebuilt
 * here). No members are called on it.
 */
package com.ultrasdk.bean;

public class UserInfo {
}
