/*
 * Stand-in for the channel SDK host's Application (a sign-in and billing SDK that is not rebuilt
 * here): at start it lets the subclass install the channel API.
 */
package com.ultrasdk;

import android.app.Application;

public class SdkApplication extends Application {
    public void adapterChannelApi() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adapterChannelApi();
    }
}
