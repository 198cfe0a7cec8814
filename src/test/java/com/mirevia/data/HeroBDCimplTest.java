/*
 * Robolectric tests that drive HeroBDCimpl from init through event upload and check what reaches a
 * LocalLogService receiver started for each test. Each test first wipes the static fields of
 * HeroBDCimpl, BDCConfig and AllowLog so the singletons start empty. It then configures the SDK
 * through manifest meta-data (meta) or setInitValue and calls init, whose callbacks append to
 * results. Received requests are decoded by data, named by name and matched by event, which waits
 * up to five seconds, while logged polls ShadowLog for the SDK's log lines. Checks that count
 * events through names see only what has arrived by the time they run.
 */
package com.mirevia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.logservice.LocalLogService;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mirevia.data.callback.InitCallBack;
import com.mirevia.data.config.BDCConfig;
import com.mirevia.data.impl.HeroBDCimpl;
import com.mirevia.data.util.AllowLog;
import com.mirevia.data.util.SaveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HeroBDCimplTest {
    /**
     * Receiver for the producer's uploads; its endpoint goes into the meta-data so the SDK sends
     * here, and each test gets a new one that tearDown stops.
     */
    private LocalLogService service;
    private Activity activity;
    private HeroBDCimpl bdc;
    /**
     * Callback outcomes in arrival order, as "success", "fail: <message>" or "complete <flag>";
     * tests read entries by index, so the number of entries each init appends matters.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        service = LocalLogService.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Static fields outlive a test within the JVM, so without this an SDK initialised by an
        // earlier test would keep its configuration and skip the startup events.
        reset();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /** A fresh SDK: the singletons' static state is dropped (the public attribute map is emptied). */
    private void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{HeroBDCimpl.class, BDCConfig.class, AllowLog.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Final statics are skipped because Field.set cannot change them; a static Map is
                // emptied in place instead of nulled, so code that later reads it finds an empty
                // map rather than null.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    // Needed for private fields, which get and set would otherwise refuse with
                    // IllegalAccessException.
                    field.setAccessible(true);
                    if (field.get(null) instanceof Map) ((Map<?, ?>) field.get(null)).clear();
                    else field.set(null, null);
                }
            }
        }
        // Taken after the wipe, so a singleton held in a cleared static field is built anew.
        bdc = HeroBDCimpl.getInstance();
    }

    /**
     * The six entries imitate the app's manifest meta-data that init reads; only endpoint and
     * secret vary, so tests can point at an address with no listener or leave the secret empty.
     */
    private void meta(String endpoint, String secret) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("bdc_app_key", "key-1");
        metaData.putString("bdc_endpoint", endpoint);
        metaData.putString("bdc_accesskey_id", "id-1");
        metaData.putString("bdc_access_key_secret", secret);
        metaData.putString("bdc_project_name", "project");
        metaData.putString("bdc_store_name", "events");
        // Writing into the shadow package manager's own PackageInfo makes later meta-data lookups
        // for this package return this bundle.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    private void init() {
        // A failing init appends only its fail entry, a first successful init appends "complete
        // true" and then "success", and a repeat init appends only "success", as the first two
        // tests show.
        bdc.init(activity, new InitCallBack() {
            public void bdcSuccess() { results.add("success"); }
            public void bdcFail(String msg) { results.add("fail: " + msg); }
        }, complete -> results.add("complete " + complete));
    }

    private void initFromMeta() {
        meta(service.getEndpoint(), "secret");
        init();
    }

    private static JSONObject data(LocalLogService.Received received) {
        // The request body is JSON whose "data" field holds the event as a JSON string, so it is
        // parsed twice: a body {"data":"{\"k\":1}"} yields the object {"k":1}.
        return JSON.parseObject(JSON.parseObject(received.body).getString("data"));
    }

    private static String name(JSONObject data) {
        // Track events are named by #event_name, every other event by its #type:
        // {"#type":"track","#event_name":"level_2"} gives "level_2".
        return "track".equals(data.getString("#type")) ? data.getString("#event_name") : data.getString("#type");
    }

    private static Object prop(JSONObject data, String key) {
        // Throws NullPointerException when the event has no "properties" object.
        return data.getJSONObject("properties").get(key);
    }

    /** The first event of that name (and, when given, with property key == value) that reached the service. */
    private JSONObject event(String name, String key, Object value) throws InterruptedException {
        // A null key accepts any event with that name; otherwise values are compared as text, so
        // the Integer 320 matches a stored 320 or "320", and a long time stamp matches however the
        // JSON holds it.
        Predicate<JSONObject> test = d -> name.equals(name(d)) && (key == null || String.valueOf(value).equals(String.valueOf(prop(d, key))));
        // Waits up to 5000 ms for the first received request that passes; the assertion below
        // turns a null result into a failure naming the search, such as "login null=null".
        LocalLogService.Received received = service.await(5000, r -> test.test(data(r)));
        assertNotNull(name + " " + key + "=" + value, received);
        return data(received);
    }

    private List<String> names() {
        // A snapshot of everything received so far, in arrival order, used for counting and
        // absence checks.
        return service.received().stream().map(r -> name(data(r))).collect(Collectors.toList());
    }

    private boolean logged(String text) throws InterruptedException {
        // Up to 50 checks 100 ms apart, about five seconds; the sleep sits in the update clause,
        // so it runs only after a failed check.
        for (int i = 0; i < 50; i++, Thread.sleep(100)) {
            if (ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text))) return true;
        }
        return false;
    }

    @Test
    public void initFromMetaDataSendsStartupEventsOnceAndRepeatInitRebuildsNothing() throws Exception {
        initFromMeta();
        assertEquals(List.of("complete true", "success"), results);
        JSONObject install = event("app_install", "#device_model", "robolectric");
        assertEquals("key-1", install.getString("#appkey"));
        assertEquals("1.18", prop(install, "#app_version"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), prop(install, "#bundle_id"));
        event("sdk_init_success", "#network_type", "MOBILE");
        event("device_info", "#screen_width", 320);

        bdc.setInitValue("k", "http://127.0.0.1:1", "i", "s", "p", "other");
        init();
        assertEquals("success", results.get(2));
        bdc.onLogin("acc", "role");
        assertTrue(service.await(5000, r -> r.path.equals("/logstores/events/track") && r.body.contains("login")) != null);
        assertEquals(1, names().stream().filter("sdk_init_success"::equals).count());
    }

    @Test
    public void initTakesSetInitValueForOtherTypesAndFailsOnMissingEndpointOrCredential() throws Exception {
        init();
        assertEquals("fail: endpoint值为空，请检查", results.get(0));
        meta(service.getEndpoint(), "");
        init();
        assertTrue(results.get(1).startsWith("fail: BDCSDK初始化失败：请检查AndroidManifest.xml"));

        bdc.setSdkType("unity");
        bdc.setInitValue("key-2", service.getEndpoint(), "id", "secret", "project", "unity_events");
        init();
        assertEquals("success", results.get(3));
        JSONObject started = event("sdk_init_success", "#sdk_type", "unity");
        assertEquals("key-2", started.getString("#appkey"));
        assertNotNull(service.await(5000, r -> r.path.equals("/logstores/unity_events/track")));
    }

    @Test
    public void bareEndpointGetsHttpsAndRefusedUploadsReportNoFirstUpload() throws Exception {
        AllowLog.getInstance().setAllowLog(true);
        meta("127.0.0.1:1", "secret"); // nothing listens there: each upload is refused
        init();
        assertTrue(logged("bdc_endpoint：https://127.0.0.1:1\n"));
        assertTrue(logged("BDCSDK日志上传失败"));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("是否首次")));
    }

    @Test
    public void firstAcceptedUploadIsReportedOnce() throws Exception {
        AllowLog.getInstance().setAllowLog(true);
        initFromMeta();
        event("app_install", null, null);
        assertTrue(logged("是否首次：false"));
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.contains("是否首次：true")).count());
    }

    @Test
    public void appRecallAfterThirtyDaysCarriesPreviousActiveTime() throws Exception {
        BDCConfig.getInstance().setContext(activity);
        // 31 days is 2,678,400,000 ms, beyond int's 2,147,483,647, so the 31L keeps the product in
        // long arithmetic; this is one day past the thirty in the test name.
        long lastActive = System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000;
        // With the install flag already saved, init sends app_recall carrying this time instead of
        // app_install.
        SaveData.getInstance().saveData(SaveData.getInstance().appInstall, "1");
        SaveData.getInstance().saveData(SaveData.getInstance().lastActiveTime, "" + lastActive);
        initFromMeta();
        event("app_recall", "#prev_active_time", lastActive);
        assertFalse(names().contains("app_install"));
    }

    @Test
    public void debugSendsToTestStore() throws Exception {
        // Set before init, debug makes the store name gain "_test", so "events" becomes
        // "events_test", and BDCSDK log lines appear.
        bdc.setDebug();
        initFromMeta();
        assertNotNull(service.await(5000, r -> r.path.equals("/logstores/events_test/track")));
        assertFalse(ShadowLog.getLogsForTag("BDCSDK").isEmpty());
    }

    @Test
    public void loginAndLogoutCarryAccountAndRoleAndEmptyAccountIsRefused() throws Exception {
        initFromMeta();
        // An empty account is refused, so only acc-1 produces a login; logout carries that account
        // and a track sent after logout has none.
        bdc.onLogin("", "role-0");
        bdc.onLogin("acc-1", "role-1");
        assertEquals("role-1", event("login", null, null).getString("#role_key"));
        bdc.onLogout();
        assertEquals("acc-1", event("logout", null, null).getString("#account_id"));
        bdc.uploadTrackLog("after_logout", null);
        assertNull(event("after_logout", null, null).get("#account_id"));
        assertEquals(1, names().stream().filter("login"::equals).count());
    }

    @Test
    public void channelInfoBeforeInitIsSentOnceByInitAndAtOnceAfter() throws Exception {
        // A null argument leaves the earlier value, so after these two calls "ch-1" and "app-1"
        // are both held and go out in one channel_info during init; later calls send at once and
        // keep "app-1".
        bdc.setChannelInfo("ch-1", null, null);
        bdc.setChannelInfo(null, "app-1", "");
        initFromMeta();
        assertEquals("app-1", prop(event("channel_info", "#channel_id", "ch-1"), "#app_channel_id"));
        bdc.setChannelInfo("ch-2", null, null);
        assertEquals("app-1", prop(event("channel_info", "#channel_id", "ch-2"), "#app_channel_id"));
        assertEquals(2, names().stream().filter("channel_info"::equals).count());
        assertEquals("ch-2", bdc.getChannelId());
    }

    @Test
    public void adsJsonIsSent() throws Exception {
        initFromMeta();
        bdc.setAdsJson("{\"campaign\":\"spring\"}");
        event("ads_json", "#ads_json", "{\"campaign\":\"spring\"}");
        assertEquals("{\"campaign\":\"spring\"}", bdc.getAds_json());
    }

    @Test
    public void oaidAndGaidChangesResendDeviceInfoAndLateGaidIsRechecked() throws Exception {
        initFromMeta();
        bdc.setOAID("00000000-0000-0000-0000-000000000000");
        bdc.setOAID("");
        assertEquals("null", bdc.getOAID());
        // Each OAID or GAID change resends device_info with the new value; setActivity then
        // fetches the Play advertising id, and device_info goes out again with that GAID and the
        // kept OAID.
        bdc.setOAID("oaid-1");
        event("device_info", "#oaid", "oaid-1");
        bdc.setGAID("0000-0000");
        bdc.setGAID("gaid-1");
        event("device_info", "#gaid", "gaid-1");
        assertEquals("gaid-1", bdc.getGAID());

        bdc.setActivity(activity);
        String playGaid = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        assertNotNull(service.await(5000, r -> "device_info".equals(name(data(r)))
                && playGaid.equals(prop(data(r), "#gaid")) && "oaid-1".equals(prop(data(r), "#oaid"))));
    }

    @Test
    public void oaidSetBeforeInitIsSentInDeviceInfoByInit() throws Exception {
        bdc.setActivity(activity);
        String playGaid = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        // Waits up to five seconds for the GAID fetch started by setActivity, so init runs after
        // the GAID is known; the OAID set before init must then appear in init's device_info.
        for (int i = 0; i < 50 && !playGaid.equals(bdc.getGAID()); i++) Thread.sleep(100);
        bdc.setOAID("oaid-0");
        initFromMeta();
        event("device_info", "#oaid", "oaid-0");
    }

    @Test
    public void publicAttributesAreCheckedKeptAndCarriedByTrackEvents() throws Exception {
        initFromMeta();
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("server_name", "s1");
        attributes.put("zone", "z1");
        // BadKey, #amount and #unit are not kept as public attributes, leaving server_name and
        // zone, while the caller's own #amount 5 and #unit USD do reach the event and its "x" does
        // not.
        attributes.put("BadKey", 1);
        attributes.put("#amount", "ten");
        attributes.put("#unit", "XYZ");
        bdc.setPublicAttribute(attributes);
        assertEquals(Set.of("server_name", "zone"), bdc.getPublicAttribute().keySet());
        // Deleting a key that was never set is harmless.
        bdc.deletePublicAttribute(Set.of("zone", "missing"));
        Map<String, Object> props = new HashMap<>(Map.of("#amount", 5, "#unit", "USD", "x", 1));
        bdc.uploadTrackLog("open_shop", props);
        JSONObject shop = event("open_shop", "server_name", "s1");
        assertNull(prop(shop, "zone"));
        assertEquals("USD", prop(shop, "#unit"));
        assertEquals(5, prop(shop, "#amount"));
        assertNull(prop(shop, "x"));
        bdc.clearPublicAttribute();
        assertTrue(bdc.getPublicAttribute().isEmpty());
    }

    @Test
    public void trackPrecedenceIsBuiltInThenCallerThenDynamicThenDynamicValueThenPublic() throws Exception {
        initFromMeta();
        bdc.setPublicAttribute(Map.of("aa", "public", "bb", "public", "cc", "public", "dd", "public"));
        bdc.dynamicPublicAttribute(() -> Map.of("aa", "dynamic", "bb", "dynamic"));
        bdc.dynamicPublicAttributeValue(() -> "{\"aa\":\"value\",\"bb\":\"value\",\"cc\":\"value\"}");
        bdc.uploadTrackLog("level_up", Map.of("aa", "caller", "#device_model", "mine"));
        JSONObject level = event("level_up", null, null);
        assertEquals("caller", prop(level, "aa"));
        assertEquals("dynamic", prop(level, "bb"));
        assertEquals("value", prop(level, "cc"));
        assertEquals("public", prop(level, "dd"));
        assertEquals("robolectric", prop(level, "#device_model"));
    }

    @Test
    public void invalidTrackNamesAreDropped() throws Exception {
        initFromMeta();
        // Null, a one-letter name, a capital, a leading # and a hyphen are each dropped, so only
        // the startup events and level_2 arrive.
        for (String bad : new String[]{null, "a", "Level", "#level", "level-up"}) bdc.uploadTrackLog(bad, null);
        bdc.uploadTrackLog("level_2", null);
        event("level_2", null, null);
        assertEquals(Set.of("sdk_init_success", "device_info", "app_install", "level_2"), Set.copyOf(names()));
    }

    @Test
    public void userLogSubjectsNeedLoginForRoleAndAccount() throws Exception {
        initFromMeta();
        Map<String, Object> props = Map.of("level", 3);
        // Before login the ROLE, ACCOUNT and ACCOUNT_AND_ROLE subjects are refused while DEVICE is
        // sent without #account_id; after login ALL gives #user_type 7 and ACCOUNT gives 1, and
        // only the ALL user_set arrives.
        for (String refused : new String[]{"ROLE", "ACCOUNT", "ACCOUNT_AND_ROLE"}) bdc.uploadUserLog("user_set", props, refused, null);
        bdc.uploadUserLog("user_add", props, "DEVICE", null);
        assertNull(event("user_add", "level", 3).get("#account_id"));
        bdc.onLogin("acc-9", "role-9");
        bdc.uploadUserLog("user_set", props, "ALL", null);
        JSONObject all = event("user_set", null, null);
        assertEquals(7, all.getIntValue("#user_type"));
        assertEquals("acc-9", all.getString("#account_id"));
        assertEquals("android", prop(all, "#platform"));
        bdc.uploadUserLog("user_once", props, "ACCOUNT", null);
        assertEquals(1, event("user_once", null, null).getIntValue("#user_type"));
        assertEquals(1, names().stream().filter("user_set"::equals).count());
    }

    @Test
    public void gettersGiveDeviceValuesAndNullWhenEmpty() throws Exception {
        initFromMeta();
        // Empty device values come back as the text "null" and getDeviceId is stable; getAndroidId
        // follows the ANDROID_ID setting even when it changes after init.
        assertEquals("robolectric", bdc.getDeviceModel());
        assertEquals("1.18", bdc.getClientVersion());
        assertEquals("320", bdc.getScreenWidth());
        assertEquals("android", bdc.getPlatform());
        assertEquals("null", bdc.getAndroidId());
        assertEquals("null", bdc.getUA());
        assertEquals("null", bdc.getAds_json());
        assertEquals(bdc.getDeviceId(), bdc.getDeviceId());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        assertEquals("abc", bdc.getAndroidId());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", bdc.getDeviceKey());
    }
}
