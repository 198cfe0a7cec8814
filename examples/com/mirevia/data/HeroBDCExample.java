/*
 * Drives the analytics SDK end to end inside Robolectric against a LocalLogService started
 * in-process, then prints what that service received. The manifest meta-data is written first.
 * HeroBDCimpl is then initialised with an activity and two callbacks, and is fed login, channel,
 * public attributes, a track event, a user event and logout, in that order. The test waits for the
 * logout upload before reading the service's records. Each received body is decoded and printed as
 * one line of selected fields.
 */
package com.mirevia.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.logservice.LocalLogService;
import com.mirevia.data.callback.InitCallBack;
import com.mirevia.data.impl.HeroBDCimpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics SDK as a game uses it, sending to the local log-service replacement.
 * Run with: mvn -q test -Dtest=HeroBDCExample
 */
@RunWith(RobolectricTestRunner.class)
public class HeroBDCExample {
    @Test
    public void run() throws Exception {
        // The service is started before the meta-data is written, so its endpoint can go into
        // bdc_endpoint.
        LocalLogService service = LocalLogService.start();
        System.out.println("log service at " + service.getEndpoint());

        // The bdc_* meta-data, as the game's manifest would hold it.
        Application app = RuntimeEnvironment.getApplication();
        // The keys are written into the package manager's stored ApplicationInfo, which a
        // GET_META_DATA lookup such as Utils.readApplicationMetaData reads. They therefore have to
        // be in place before init runs.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("bdc_app_key", "example-app-key");
        info.metaData.putString("bdc_endpoint", service.getEndpoint());
        info.metaData.putString("bdc_accesskey_id", "example-id");
        info.metaData.putString("bdc_access_key_secret", "example-secret");
        info.metaData.putString("bdc_project_name", "outerland");
        info.metaData.putString("bdc_store_name", "events");

        // setup() drives the activity through create, start and resume, so init is handed a live
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeroBDCimpl bdc = HeroBDCimpl.getInstance();
        // init takes an InitCallBack for the result and an InitComplete lambda as its third
        // argument; here both only print.
        bdc.init(activity, new InitCallBack() {
            @Override
            public void bdcSuccess() {
                System.out.println("init: success");
            }

            @Override
            public void bdcFail(String msg) {
                System.out.println("init: failed, " + msg);
            }
        }, complete -> System.out.println("init complete: " + complete));

        bdc.onLogin("account-1001", "role-7");
        bdc.setChannelInfo("huawei", "app-ch-3", "img-ch-9");
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("server_name", "asia-1");
        bdc.setPublicAttribute(attributes);
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("#amount", 6.99);
        purchase.put("#unit", "USD");
        purchase.put("item_id", "gem_pack_small");
        bdc.uploadTrackLog("purchase", purchase);
        Map<String, Object> profile = new HashMap<>();
        profile.put("level", 12);
        bdc.uploadUserLog("user_set", profile, "ACCOUNT_AND_ROLE", null);
        bdc.onLogout();

        // Waits, with a limit of 10_000, until some received body contains logout, the last event
        // sent here. The loop below then reads whatever has arrived by that point.
        service.await(10_000, r -> r.body.contains("logout"));
        System.out.println("device model " + bdc.getDeviceModel() + ", app version " + bdc.getClientVersion()
                + ", network " + bdc.getNetworkType() + ", device id " + bdc.getDeviceId());
        System.out.println("events received by the log service:");
        for (LocalLogService.Received received : service.received()) {
            // Each body is a JSON object whose data field is read as a string and parsed again,
            // giving the event with its # keys and a properties object.
            JSONObject data = JSON.parseObject(JSON.parseObject(received.body).getString("data"));
            JSONObject properties = data.getJSONObject("properties");
            StringBuilder line = new StringBuilder("  " + received.path + " "
                    + ("track".equals(data.getString("#type")) ? data.getString("#event_name") : data.getString("#type")));
            // Identity keys are appended only when present in data, so an event without them
            // prints just its label.
            for (String key : new String[]{"#account_id", "#role_key", "#user_type"}) {
                if (data.get(key) != null) line.append(' ').append(key).append('=').append(data.get(key));
            }
            for (String key : new String[]{"#device_model", "#manufacturer", "#system_version", "#app_version", "#network_type",
                    "#screen_width", "#screen_height", "#gaid", "#channel_id", "server_name", "item_id", "#amount", "#unit", "level"}) {
                // Property keys are appended only when set and not empty, so a key the event
                // lacks, or sends as an empty string, is skipped.
                if (properties.get(key) != null && !"".equals(properties.get(key))) line.append(' ').append(key).append('=').append(properties.get(key));
            }
            System.out.println(line);
        }
        service.stop();
    }
}
