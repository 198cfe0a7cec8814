/*
 * Robolectric tests of BlocSdk's settings, float views, availability checks, page launches and
 * sharing, observed through the messages BlocController logs under its own tag and the intents the
 * activity starts. Before each test the controller's static instance is nulled and a new activity
 * is built, while the BlocSdk instance comes from getInstance and is not reset.
 */
package com.torsato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torsato.utils.BlocController;
import com.ultrasdk.bean.ShareInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BlocSdkTest {
    private final BlocSdk sdk = BlocSdk.getInstance();
    private Activity activity;

    @Before
    public void freshController() throws Exception {
        // Drops the controller from an earlier test, so init and float state start afresh.
        Field instance = BlocController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String lastLog() {
        // Reads the newest BlocController message; it throws if the tag has no log yet, so each
        // caller first makes a logged call.
        return ShadowLog.getLogsForTag("BlocController").get(ShadowLog.getLogsForTag("BlocController").size() - 1).msg;
    }

    @Test
    public void versionText() {
        assertEquals("5.0.0.08_50008_20250411_1103", sdk.getVersionDesc());
    }

    @Test
    public void settingsReadBack() {
        sdk.setBlocDebugMode(true);
        sdk.setServerUrl(new String[]{"https://bloc.example", "https://backup.example"});
        assertTrue(sdk.getBlocDebugMode());
        assertArrayEquals(new String[]{"https://bloc.example", "https://backup.example"}, sdk.getServerUrl());
    }

    @Test
    public void floatsShowAndHideButNeverWhileForbidden() {
        sdk.initFloatView(activity, 10, 20, 30);
        sdk.showFloatView(activity);
        assertTrue(lastLog().startsWith("showFloatView: float shown (phone at 10,20 offset 30)"));
        sdk.showBindPhoneFloat(activity);
        assertTrue(lastLog().endsWith("bind phone float shown"));
        sdk.hideFloatView(activity);
        assertTrue(lastLog().startsWith("hideFloatView: float hidden"));

        // Forbidding floats hides the bind-phone float at once, and later show calls still leave
        // both floats logged as hidden.
        sdk.setIsForbidFloat(true);
        assertTrue(lastLog().endsWith("bind phone float hidden"));
        sdk.showFloatView(activity);
        sdk.showBindPhoneFloat(activity);
        assertTrue(lastLog().contains("float hidden") && lastLog().endsWith("bind phone float hidden"));
    }

    @Test
    public void availabilityFollowsInitExceptTheLocalChecks() {
        // Before initBlocSdk, match and entrance report unavailable while club, pray and shop
        // report available; after init, match and entrance turn available but the red dot for
        // "phone" stays off.
        assertFalse(sdk.isMatchAvailable(activity));
        assertFalse(sdk.isShowEntrance(activity, "phone"));
        assertTrue(sdk.isClubAvailable(activity) && sdk.isPrayAvailable(activity) && sdk.isShopAvailable(activity));

        sdk.initBlocSdk(activity);
        assertTrue(sdk.isMatchAvailable(activity));
        assertTrue(sdk.isShowEntrance(activity, "phone"));
        assertFalse(sdk.isShowRedPot(activity, "phone"));
    }

    @Test
    public void pagesAndEntrancesOpenTheServerUrl() {
        sdk.setServerUrl(new String[]{"https://bloc.example"});
        // Before init showClub starts no activity; after it, pages open as ACTION_VIEW on the
        // first server URL plus the page path, and showEntrance adds the extra URL-encoded, so
        // "from=menu" becomes extra=from%3Dmenu.
        sdk.showClub(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        sdk.initBlocSdk(activity);
        sdk.showClub(activity);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://bloc.example/club", page.getDataString());
        sdk.showEntrance(activity, "phone", "from=menu");
        assertEquals("https://bloc.example/phone?extra=from%3Dmenu", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareReachesTheController() {
        // needLogin and the platform number reach the controller unchanged.
        sdk.share(activity, new ShareInfo(), true, 2, null);
        assertTrue(lastLog().endsWith("needLogin true platform 2"));
    }
}
