/*
 * Exposes the SDK type through a lazily created singleton that keeps no state of its own and reads
 * the value from BDCConfig on every call.
 */
package com.mirevia.data;

import com.mirevia.data.config.BDCConfig;

/**
 * SDK入口：对外提供SDK类型等基础信息
 */
public class HeroBDC {
    private static volatile HeroBDC mInstance;

    /* * 获取单例  * @return 单例 */
    public static synchronized HeroBDC getInstance() {
        if (mInstance == null) {
            synchronized (HeroBDC.class) {
                if (mInstance == null) {
                    mInstance = new HeroBDC();
                }
            }
        }
        return mInstance;
    }

    /**
     * 当前SDK类型，由BDCConfig保存（默认android）
     */
    public String getSdkType() {
        return BDCConfig.getInstance().getSdkType();
    }
}
