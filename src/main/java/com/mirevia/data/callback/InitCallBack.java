/*
 * Two outcomes: bdcSuccess carries nothing, while bdcFail carries a reason text.
 */
package com.mirevia.data.callback;

/**
 * 初始化结果回调
 */
public interface InitCallBack {
    void bdcSuccess();

    void bdcFail(String msg);
}
