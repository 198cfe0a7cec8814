/*
 * Shows the BlocSdk facade inside Robolectric. Settings are set and read back, and availability is
 * checked before and after initBlocSdk. Two calls that open pages are each followed by reading the
 * intent they started. The float view is then created, shown and hidden before the BlocController
 * log lines are printed.
 */
package com.torsato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The community facade as a game uses it. Run with: mvn -q test -Dtest=BlocSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class BlocSdkExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlocSdk sdk = BlocSdk.getInstance();
        System.out.println("version: " + sdk.getVersionDesc());
        sdk.setServerUrl(new String[]{"https://bloc.example.test/community"});
        sdk.setBlocDebugMode(true);
        System.out.println("server urls: " + Arrays.toString(sdk.getServerUrl()) + ", debug " + sdk.getBlocDebugMode());
        // Asked before initBlocSdk, so the printed answer is the one given without init.
        System.out.println("match available before init: " + sdk.isMatchAvailable(activity));

        sdk.initBlocSdk(activity);
        System.out.println("club available: " + sdk.isClubAvailable(activity));
        System.out.println("match available: " + sdk.isMatchAvailable(activity));
        System.out.println("red dot on phone entrance: " + sdk.isShowRedPot(activity, "phone"));

        // printStarted right after each show call consumes the intent that call started, so each
        // printout belongs to the call just made.
        sdk.showStrategy(activity);
        printStarted(activity);
        sdk.showEntrance(activity, "phone", "from=lobby");
        printStarted(activity);

        sdk.initFloatView(activity, 0, 300, 40);
        sdk.showFloatView(activity);
        sdk.hideFloatView(activity);
        System.out.println("float shown and hidden; the controller's log:");
        ShadowLog.getLogsForTag("BlocController")
                .forEach(item -> System.out.println("  " + item.msg));
    }

    /**
     * getNextStartedActivity takes the oldest unread started intent off the shadow's queue and
     * returns null if there is none. Each call here therefore needs an activity started since the
     * previous read.
     */
    private static void printStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + intent.getAction() + " " + intent.getDataString());
    }
}
