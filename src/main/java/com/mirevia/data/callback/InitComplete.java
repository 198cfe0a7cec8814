/*
 * Has one abstract method, so a lambda can implement it, as the example does.
 */
package com.mirevia.data.callback;

/**
 * 初始化完成回调（在自采集事件上报之前）
 */
public interface InitComplete {
    void initComplete(boolean complete);
}
