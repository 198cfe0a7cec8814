/*
 * Stand-in for the engine SDK's background-handler action interface: HANDLER runs on its own
 * HandlerThread, and the default posts go through sdk.handler.ThreadHandlerUtils, so an
 * implementing class needs no code of its own.
 */
package com.csdk.engine.action;

import android.os.Handler;
import android.os.HandlerThread;

import sdk.handler.ThreadHandlerUtils;

public interface ThreadHandlerAction {
    Handler HANDLER = startHandler();

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        return ThreadHandlerUtils.postDelayedNonNegative(this, runnable, delayMillis);
    }

    default boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return ThreadHandlerUtils.postAtTime(this, runnable, uptimeMillis);
    }

    private static Handler startHandler() {
        HandlerThread thread = new HandlerThread("ThreadHandlerAction");
        thread.start();
        return new Handler(thread.getLooper());
    }
}
