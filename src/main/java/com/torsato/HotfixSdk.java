/*
 * Extends the base hotfix SDK with a lazily created singleton and an adapterChannelApi override
 * that installs a ChannelApiAdapter around SdkManager's factory only when no channel API is set.
 */
package com.torsato;

import com.torsato.base.IFactoryBase;
import com.torsato.compat.adapter.ChannelApiAdapter;
import com.ultrasdk.utils.SdkManager;

public class HotfixSdk extends com.ultrasdk.HotfixSdk {
    private static volatile HotfixSdk instance;

    private HotfixSdk() {
    }

    public static HotfixSdk getInstance() {
        if (instance == null) {
            synchronized (HotfixSdk.class) {
                if (instance == null) {
                    instance = new HotfixSdk();
                }
            }
        }
        return instance;
    }

    @Override
    public void adapterChannelApi() {
        // The null check keeps an existing channel API; the cast throws if the factory is not an
        // IFactoryBase.
        if (SdkManager.getInstance().getChannelApi() == null) {
            SdkManager.getInstance().setChannelApi(new ChannelApiAdapter((IFactoryBase) SdkManager.getInstance().getFactory()));
        }
    }
}
