/*
 * Stand-in for the channel SDK host's entry point (a sign-in and billing SDK that is not rebuilt
 * here): it keeps the game's extend listener.
 */
package com.ultrasdk;

import com.ultrasdk.listener.IExtendListener;

public class UltraSdk {
    private static final UltraSdk INSTANCE = new UltraSdk();
    private IExtendListener extendListener;

    public static UltraSdk getInstance() {
        return INSTANCE;
    }

    public IExtendListener getExtendListener() {
        return extendListener;
    }

    public void setExtendListener(IExtendListener extendListener) {
        this.extendListener = extendListener;
    }
}
