/*
 * Tests for small SDK helpers: posting and removing runnables on a background handler and on the
 * main-thread handler, the fallback for unsupported extend calls, and the remote/local data
 * converter. Robolectric's paused loopers and shared fake clock let the tests decide when posted
 * runnables run.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.cloud.MiniDataConverter;
import sdk.extend.ExtendApiFallback;
import sdk.handler.ThreadHandlerUtils;
import sdk.handler.ThreadMainHandlerUtils;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * With no methods of its own the class uses the interfaces' default methods; each instance
     * also serves as the token that removeAllCallbacks removes by.
     */
    static class Action implements ThreadHandlerAction, ThreadMainHandlerAction {
    }

    /**
     * Copy-on-write because background runnables add to the list from the handler's thread while
     * the test thread reads it.
     */
    private final List<String> ran = new CopyOnWriteArrayList<>();

    private Runnable record(String name) {
        return () -> ran.add(name);
    }

    private void idleBackground() {
        // Runs every task already due on the background looper and returns once they are done.
        shadowOf(ThreadHandlerAction.HANDLER.getLooper()).idle();
    }

    @Test
    public void backgroundPostsRunInOrderWithNegativeDelayClampedAndRemovals() {
        Action action = new Action();
        Action doomed = new Action();
        Runnable removed = record("removed");
        // Pausing keeps the zero-delay posts from running before the removals below, so the test
        // can show that "removed" and "by token" never run.
        shadowOf(ThreadHandlerAction.HANDLER.getLooper()).pause();
        ThreadHandlerUtils.postDelayed(action, record("first"));
        // -50 is clamped to zero, so "negative" runs straight after "first".
        ThreadHandlerUtils.postDelayedNonNegative(action, record("negative"), -50);
        action.postDelayed(removed, 100);
        ThreadHandlerUtils.removeCallback(action, removed);
        doomed.postDelayed(record("by token"), 100);
        action.postDelayed(record("later"), 100);
        ThreadHandlerUtils.removeAllCallbacks(doomed);
        shadowOf(ThreadHandlerAction.HANDLER.getLooper()).unPause();
        idleBackground();
        assertEquals(List.of("first", "negative"), ran);
        // Also shows that the background handler's looper runs on a thread other than the test's.
        assertTrue(Thread.currentThread() != ThreadHandlerUtils.getHandler(action).getLooper().getThread());

        // Advancing the main looper by 150 ms moves the shared clock past the 100 ms delay, so the
        // next background idle runs "later".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        idleBackground();
        assertEquals(List.of("first", "negative", "later"), ran);
    }

    @Test
    public void mainPostsRunInOrderWithNegativeDelayClampedAndRemovals() {
        Action action = new Action();
        Action doomed = new Action();
        Runnable removed = record("removed");
        ThreadMainHandlerUtils.postMainDelayed(action, record("first"));
        ThreadMainHandlerUtils.postMainDelayedNonNegative(action, record("negative"), -50);
        action.postMainDelayed(removed, 100);
        ThreadMainHandlerUtils.removeMainCallback(action, removed);
        doomed.postMainDelayed(record("by token"), 100);
        action.postMainDelayed(record("later"), 100);
        ThreadMainHandlerUtils.removeAllMainCallbacks(doomed);
        assertSame(Looper.getMainLooper(), ThreadMainHandlerUtils.getMainHandler(action).getLooper());
        // The main looper in paused mode runs nothing until idled, so even the zero-delay posts
        // are still waiting.
        assertTrue(ran.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(List.of("first", "negative", "later"), ran);
    }

    @Test
    public void extendFallbackTellsTheListenerAndTheOtherFormThrows() {
        UltraSdk.getInstance().setExtendListener(null);
        // With no listener the fallback returns false without failing; with one, it passes code 7
        // and the fixed message and still returns false.
        assertFalse(ExtendApiFallback.callExtendFail(null, null, 7, null));

        UltraSdk.getInstance().setExtendListener((code, message) -> ran.add(code + " " + message));
        assertFalse(ExtendApiFallback.callExtendFail(null, null, 7, null));
        assertEquals(List.of("7 this channel is not support this extend api."), ran);
        // This form throws a RuntimeException rather than telling the listener.
        assertThrows(RuntimeException.class, () -> ExtendApiFallback.unsupportedExtendCall(null, 7));
    }

    @Test
    public void converterHandsDataThroughTheAdapter() throws Exception {
        IMiniDataJsonAdapter adapter = new IMiniDataJsonAdapter() {
            @Override
            public Object convertToLocalData(Object remoteData) {
                return "local:" + remoteData;
            }

            @Override
            public Object convertToRemoteData(JSONObject localData) {
                return localData.optString("score");
            }
        };
        assertEquals("local:42", MiniDataConverter.convertToLocal(adapter, 42));
        assertEquals("9", MiniDataConverter.convertToRemote(adapter, new JSONObject().put("score", 9)));
        // The remote side takes the data as a JSONObject: 42 becomes "local:42", {"score":9} gives
        // "9", and a JSON string in place of an object fails with ClassCastException.
        assertThrows(ClassCastException.class, () -> MiniDataConverter.convertToRemote(adapter, "{\"score\":9}"));
    }
}
