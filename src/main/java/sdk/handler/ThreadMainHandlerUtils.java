/*
 * Schedules and cancels runnables on the static MAIN_HANDLER of ThreadMainHandlerAction, in the
 * same way ThreadHandlerUtils does for its handler. Delays become absolute uptime targets, and the
 * action serves as the token, so all of its pending posts can be cancelled together.
 */
package sdk.handler;

import android.os.Handler;
import android.os.SystemClock;

import com.csdk.engine.action.ThreadMainHandlerAction;

public final class ThreadMainHandlerUtils {
    public static Handler getMainHandler(ThreadMainHandlerAction handlerAction) {
        return ThreadMainHandlerAction.MAIN_HANDLER;
    }

    public static boolean postMainDelayed(ThreadMainHandlerAction handlerAction, Runnable runnable) {
        // A zero delay queues the runnable behind whatever is already waiting on the handler.
        return handlerAction.postMainDelayed(runnable, 0);
    }

    public static boolean postMainAtTime(ThreadMainHandlerAction handlerAction, Runnable runnable, long uptimeMillis) {
        // Passing the action as token is what lets removeAllMainCallbacks find this post later.
        return ThreadMainHandlerAction.MAIN_HANDLER.postAtTime(runnable, handlerAction, uptimeMillis);
    }

    public static boolean postMainDelayedNonNegative(ThreadMainHandlerAction handlerAction, Runnable runnable, long delayMillis) {
        // Clamping keeps the target at or after now, so a delay of -10 ms posts at the current
        // uptime.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return handlerAction.postMainAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeAllMainCallbacks(ThreadMainHandlerAction handlerAction) {
        // Leaves posts made under other tokens on the shared handler alone.
        ThreadMainHandlerAction.MAIN_HANDLER.removeCallbacksAndMessages(handlerAction);
    }

    public static void removeMainCallback(ThreadMainHandlerAction handlerAction, Runnable runnable) {
        // Matches the runnable alone, so it is removed whichever action posted it.
        ThreadMainHandlerAction.MAIN_HANDLER.removeCallbacks(runnable);
    }
}
