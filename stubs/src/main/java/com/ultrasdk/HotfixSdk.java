/*
 * Stand-in for the channel SDK host's hotfix entry (a sign-in and billing SDK that is not rebuilt
 * here): a patched build calls adapterChannelApi() to install the channel API.
 */
package com.ultrasdk;

public class HotfixSdk {
    public HotfixSdk() {
    }

    public void adapterChannelApi() {
    }
}
