/*
 * Stand-in for the channel SDK host's extend-API listener (a sign-in and billing SDK that is not
 * rebuilt here).
 */
package com.ultrasdk.listener;

public interface IExtendListener {
    void onFail(int code, String message);
}
