/*
 * Writes SDK messages under the single tag BDCSDK at error, debug and info level, with the
 * caller's tag at the start of the message. The AllowLog flag is checked on every call, so nothing
 * is written while it is off.
 */
package com.mirevia.data.util;

import android.util.Log;

/**
 * SDK日志输出：仅在 AllowLog 允许时输出到 android.util.Log
 */
public class MLog {
    private static final String TAG = "BDCSDK";

    public static void error(String tag, String msg) {
        if (AllowLog.getInstance().isAllowLog()) {
            Log.e(TAG, format(tag, msg));
        }
    }

    public static void success(String tag, String msg) {
        if (AllowLog.getInstance().isAllowLog()) {
            Log.d(TAG, format(tag, msg));
        }
    }

    public static void info(String tag, String msg) {
        if (AllowLog.getInstance().isAllowLog()) {
            Log.i(TAG, format(tag, msg));
        }
    }

    // 调用方可能传入null（如setChannelInfo的空渠道），android.util.Log不接受null消息
    private static String format(String tag, String msg) {
        // For example, format("channel", null) gives "channel null", so the message passed on is
        // never null.
        return tag + " " + msg;
    }
}
