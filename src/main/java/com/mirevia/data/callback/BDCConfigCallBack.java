/*
 * Notified only after a GAID has been read successfully, on that background thread.
 */
package com.mirevia.data.callback;

/**
 * 设备配置回调：GAID获取完成
 */
public interface BDCConfigCallBack {
    void gaidComplete();
}
