/*
 * Schedules and cancels runnables on the single static HANDLER kept by ThreadHandlerAction.
 * Absolute-time posts pass the action as their token, so removeAllCallbacks can later clear that
 * action's pending work without touching other users of the handler.
 */
package sdk.handler;

import android.os.Handler;
import android.os.SystemClock;

import com.csdk.engine.action.ThreadHandlerAction;

public final class ThreadHandlerUtils {
    public static Handler getHandler(ThreadHandlerAction handlerAction) {
        return ThreadHandlerAction.HANDLER;
    }

    public static boolean postDelayed(ThreadHandlerAction handlerAction, Runnable runnable) {
        // A zero delay queues the runnable to run once the handler's looper reaches it.
        return handlerAction.postDelayed(runnable, 0);
    }

    public static boolean postAtTime(ThreadHandlerAction handlerAction, Runnable runnable, long uptimeMillis) {
        return ThreadHandlerAction.HANDLER.postAtTime(runnable, handlerAction, uptimeMillis);
    }

    public static boolean postDelayedNonNegative(ThreadHandlerAction handlerAction, Runnable runnable, long delayMillis) {
        // Negative delays are clamped, so -50 ms becomes 0 and the target time is the current
        // uptime.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return handlerAction.postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeAllCallbacks(ThreadHandlerAction handlerAction) {
        // Clears only callbacks and messages whose token is this action.
        ThreadHandlerAction.HANDLER.removeCallbacksAndMessages(handlerAction);
    }

    public static void removeCallback(ThreadHandlerAction handlerAction, Runnable runnable) {
        // With no token given, this removes the runnable however it was posted.
        ThreadHandlerAction.HANDLER.removeCallbacks(runnable);
    }
}
