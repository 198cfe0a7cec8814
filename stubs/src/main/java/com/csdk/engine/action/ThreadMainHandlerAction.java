/*
 * Stand-in for the engine SDK's main-handler action interface: MAIN_HANDLER runs on the main
 * looper, and the default posts go through sdk.handler.ThreadMainHandlerUtils, so an implementing
 * class needs no code of its own.
 */
package com.csdk.engine.action;

import android.os.Handler;
import android.os.Looper;

import sdk.handler.ThreadMainHandlerUtils;

public interface ThreadMainHandlerAction {
    Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    default boolean postMainDelayed(Runnable runnable, long delayMillis) {
        return ThreadMainHandlerUtils.postMainDelayedNonNegative(this, runnable, delayMillis);
    }

    default boolean postMainAtTime(Runnable runnable, long uptimeMillis) {
        return ThreadMainHandlerUtils.postMainAtTime(this, runnable, uptimeMillis);
    }
}
