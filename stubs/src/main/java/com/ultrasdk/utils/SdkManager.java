/*
 * Stand-in for the channel SDK host's SdkManager (a sign-in and billing SDK that is not rebuilt
 * here): it keeps the channel API and the factory that a channel package would register. No
 * channel package is here, so the factory is null.
 */
package com.ultrasdk.utils;

import com.ultrasdk.base.ISdkBase;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private ISdkBase channelApi;
    private Object factory;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public ISdkBase getChannelApi() {
        return channelApi;
    }

    public void setChannelApi(ISdkBase channelApi) {
        this.channelApi = channelApi;
    }

    public Object getFactory() {
        return factory;
    }
}
