/*
 * Application subclass whose adapterChannelApi installs a ChannelApiAdapter around SdkManager's
 * factory when none is set; the lifecycle overrides only call the superclass.
 */
package com.torsato;

import android.content.Context;

import com.torsato.base.IFactoryBase;
import com.torsato.compat.adapter.ChannelApiAdapter;
import com.ultrasdk.utils.SdkManager;

public class SdkApplication extends com.ultrasdk.SdkApplication {
    @Override
    public void adapterChannelApi() {
        // Same guard as HotfixSdk, so whichever runs first installs the adapter and the other
        // leaves it in place.
        if (SdkManager.getInstance().getChannelApi() == null) {
            SdkManager.getInstance().setChannelApi(new ChannelApiAdapter((IFactoryBase) SdkManager.getInstance().getFactory()));
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
