/*
 * Exercises the sdk helper classes through Action, a class that implements the two handler
 * interfaces with no members, so every post or remove it makes uses their default methods. Work is
 * posted to the background and main handlers, one post is removed, and both loopers are run. The
 * extend fallback and the mini-data converter are then called and their answers printed.
 */
package sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.csdk.engine.action.ThreadHandlerAction;
import com.csdk.engine.action.ThreadMainHandlerAction;
import com.ultrasdk.UltraSdk;
import com.ultrasdk.cloudgame.base.IMiniDataJsonAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import sdk.cloud.MiniDataConverter;
import sdk.extend.ExtendApiFallback;
import sdk.handler.ThreadHandlerUtils;
import sdk.handler.ThreadMainHandlerUtils;

/**
 * The sdk.* helpers through an action class with no code of its own.
 * Run with: mvn -q test -Dtest=HelpersExample
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersExample {
    /**
     * With no body, the postDelayed and postMainDelayed called on it below can only come from
     * default methods in the two interfaces.
     */
    static class Action implements ThreadHandlerAction, ThreadMainHandlerAction {
    }

    /**
     * Printing the thread name shows which looper ran each runnable.
     */
    private static Runnable say(String what) {
        return () -> System.out.println("ran " + what + " on " + Thread.currentThread().getName());
    }

    @Test
    public void run() throws Exception {
        Action action = new Action();
        ThreadHandlerUtils.postDelayed(action, say("background post"));
        ThreadHandlerUtils.postDelayedNonNegative(action, say("background post with delay -50"), -50);
        Runnable removed = say("removed background post");
        // Posted straight through the interface method and removed next through
        // ThreadHandlerUtils, before the background looper is idled below.
        action.postDelayed(removed, 100);
        ThreadHandlerUtils.removeCallback(action, removed);
        ThreadMainHandlerUtils.postMainDelayed(action, say("main post"));
        action.postMainDelayed(say("main post after 100 ms"), 100);
        // idleFor advances the main looper's clock by 200 ms, past the 100 ms post, and runs what
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The background handler's looper is idled on its own, since idling the main looper does
        // not run its queue.
        shadowOf(ThreadHandlerAction.HANDLER.getLooper()).idle();

        UltraSdk.getInstance().setExtendListener((code, message) -> System.out.println("extend listener heard " + code + ": " + message));
        System.out.println("callExtendFail answered " + ExtendApiFallback.callExtendFail(null, null, 1001, null));

        IMiniDataJsonAdapter adapter = new IMiniDataJsonAdapter() {
            @Override
            public Object convertToLocalData(Object remoteData) {
                return "level " + remoteData;
            }

            @Override
            public Object convertToRemoteData(JSONObject localData) {
                // optInt gives 0 when level is missing and 12 for the object built below.
                // convertToLocalData above turns 12 into "level 12".
                return localData.optInt("level");
            }
        };
        System.out.println("to local: " + MiniDataConverter.convertToLocal(adapter, 12));
        System.out.println("to remote: " + MiniDataConverter.convertToRemote(adapter, new JSONObject().put("level", 12)));
    }
}
