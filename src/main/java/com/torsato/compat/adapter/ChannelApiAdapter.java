package com.torsato.compat.adapter;

import com.torsato.base.IFactoryBase;
import com.ultrasdk.base.ISdkBase;

/**
 * The channel API that SdkManager keeps, built over the channel factory.
 */
public class ChannelApiAdapter implements ISdkBase {
    private final IFactoryBase factory;

    public ChannelApiAdapter(IFactoryBase factory) {
        this.factory = factory;
    }
}
