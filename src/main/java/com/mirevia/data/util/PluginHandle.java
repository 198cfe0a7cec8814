/*
 * Turns SDK events such as init, login, logout, ID setting and uploads into info messages under
 * one tag through MLog, so they appear only while AllowLog is on. In this code the methods have no
 * effect beyond that log line. Each method concatenates its arguments into the message.
 */
package com.mirevia.data.util;

/**
 * 插件通知：SDK各接口的执行结果在此通知插件层（记录到日志）
 */
public class PluginHandle {
    private static final String TAG = "BDCSDK插件通知";

    private static volatile PluginHandle mInstance;

    /* * 获取单例  * @return 单例 */
    public static synchronized PluginHandle getInstance() {
        if (mInstance == null) {
            synchronized (PluginHandle.class) {
                if (mInstance == null) {
                    mInstance = new PluginHandle();
                }
            }
        }
        return mInstance;
    }

    public void pluginInit(boolean success) {
        MLog.info(TAG, "初始化结果：" + success);
    }

    public void pluginFirstLogUploadSuccess(boolean first) {
        MLog.info(TAG, "日志上传成功，是否首次：" + first);
    }

    public void pluginOnLogin(String accountId, String roleKey) {
        // Null IDs appear as the text null, e.g. account_id=null, and do not throw.
        MLog.info(TAG, "登录：account_id=" + accountId + "，role_key=" + roleKey);
    }

    public void pluginOnLogout() {
        MLog.info(TAG, "登出");
    }

    public void pluginSetOAID(String oaid) {
        MLog.info(TAG, "设置OAID：" + oaid);
    }

    public void pluginSetGaid(String gaid) {
        MLog.info(TAG, "设置GAID：" + gaid);
    }

    public void pluginOnUsed(String userEventType, String userType) {
        MLog.info(TAG, "User日志：" + userEventType + "，用户主体：" + userType);
    }

    public void pluginOnTrack(String eventName) {
        MLog.info(TAG, "Track日志：" + eventName);
    }
}
