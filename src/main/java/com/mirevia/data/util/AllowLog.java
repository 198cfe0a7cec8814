/*
 * Holds one process-wide flag that MLog checks on every call. It is off until setAllowLog(true),
 * and logging follows the flag immediately whenever it is switched.
 */
package com.mirevia.data.util;

/**
 * 日志开关：setDebug 打开后 MLog 才输出日志
 */
public class AllowLog {
    private boolean allowLog = false;

    private static volatile AllowLog mInstance;

    /* * 获取单例  * @return 单例 */
    public static synchronized AllowLog getInstance() {
        if (mInstance == null) {
            synchronized (AllowLog.class) {
                if (mInstance == null) {
                    mInstance = new AllowLog();
                }
            }
        }
        return mInstance;
    }

    public void setAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
    }

    public boolean isAllowLog() {
        return allowLog;
    }
}
