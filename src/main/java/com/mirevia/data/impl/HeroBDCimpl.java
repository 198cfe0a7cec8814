/*
 * Collects analytics events for a game and ships them through an SLS LogProducerClient, held as
 * one shared instance. init takes the connection settings from manifest meta-data when the SDK
 * type is "android" and otherwise from setInitValue. It then builds the producer config from a
 * JSON upload config, creates the client, and sends the self-collected events: sdk_init_success,
 * device_info, app_install or app_recall, and any channel_info held back from before init. The
 * upload methods build a map of "#"-prefixed header fields around a validated properties map,
 * merge fixed, dynamic and public attributes into it, and serialize it with fastjson into one
 * "data" field. That Log is handed to aliLogUpdata, which needs the client that init creates.
 * Account and role ids, public attributes and the two dynamic providers are static state set
 * through the public setters and read by every upload.
 */
package com.mirevia.data.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.mirevia.data.HeroBDC;
import com.mirevia.data.bean.AliConfig;
import com.mirevia.data.bean.CheckUnit;
import com.mirevia.data.callback.BDCConfigCallBack;
import com.mirevia.data.callback.DynamicPublicAttribute;
import com.mirevia.data.callback.DynamicPublicAttributeValue;
import com.mirevia.data.callback.InitCallBack;
import com.mirevia.data.callback.InitComplete;
import com.mirevia.data.config.BDCConfig;
import com.mirevia.data.util.AllowLog;
import com.mirevia.data.util.MLog;
import com.mirevia.data.util.PluginHandle;
import com.mirevia.data.util.SaveData;
import com.mirevia.data.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The instance from getInstance holds the connection settings, channel ids and init flags; login
 * ids, public attributes and dynamic providers are static and sit beside it.
 */
public class HeroBDCimpl {
    /**
     * Sent only as "#appkey" in event headers; an empty value is logged during init but does not
     * stop it.
     */
    private String BDC_APP_KEY = "";
    private String BDC_ENDPOINT = "";
    private String BDC_ACCESSKEY_ID = "";
    /**
     * Passed to LogProducerConfig during init and printed as "******" in the init log.
     */
    private String BDC_ACCESS_KEY_SECRET = "";
    private String BDC_PROJECT_NAME = "";
    private String BDC_STORE_NAME = "";
    /**
     * Start as empty strings and go out as #channel_id, #app_channel_id and #img_channel_id
     * through allTrackPublic; setChannelInfo replaces each one only with a non-empty value.
     */
    private String channelId = "", appChannelId = "", imgChannelId = "";
    /**
     * Set by setDebug; init appends "_test" to the store name when it is true, so it affects the
     * store only if setDebug runs before init.
     */
    private boolean debugBDCSDK = false;

    //设置公共属性容器
    private static Map<String, Object> publicAttribute = new HashMap<>();
    //动态属性接口类
    private static DynamicPublicAttribute dynamicPublicAttribute = null;
    //动态属性接口类
    private static DynamicPublicAttributeValue dynamicPublicAttributeValue = null;
    /**
     * Built in init from the endpoint, project, store and key pair plus the values parsed into
     * AliConfig.
     */
    private LogProducerConfig config;
    /**
     * Stays null until init reaches the constructor; aliLogUpdata dereferences it, and
     * checkDeviceInfo returns early while it is null.
     */
    private LogProducerClient client;

    /**
     * Replaced by init and setActivity; init reads meta-data, the upload config and the files
     * directory through it.
     */
    private Activity mActivity;
    /**
     * Static so every caller shares them; both are null until onLogin and go back to null in
     * onLogout. With WriteMapNullValue a null id is written as JSON null rather than left out.
     */
    private static String AccountId, RoleKey;
    //最后活跃时间
    private long lastActiveTime = 0L;
    //渠道事件是否开启
    private boolean channelEvent = false;
    //是否允许调用SDK初始化接口，一个游戏生命周期只允许初始化一次
    private boolean isAllowInit = true;
    //是否是首次日志上传
    private boolean isFirstLogUpload = true;

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile HeroBDCimpl mInstance;

    /* * 获取单例  * @return 单例 */
    public static synchronized HeroBDCimpl getInstance() {
        // Lazily creates the single instance on first use; later calls return the same object.
        if (mInstance == null) {
            synchronized (HeroBDCimpl.class) {
                if (mInstance == null) {
                    mInstance = new HeroBDCimpl();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置阿里云SDK初始化参数信息接口
     */
    public void setInitValue(String bdcAppKey, String bdcEndpoint, String bdcAccessKeyID, String bdcAccessKeySecret, String bdcProjectName, String bdcStoreName) {
        // These values are read only when BDCConfig's SDK type is not "android"; in the android
        // branch init overwrites them from manifest meta-data and ignores the endpoint set here.
        BDC_APP_KEY = bdcAppKey;
        BDC_ACCESSKEY_ID = bdcAccessKeyID;
        BDC_ACCESS_KEY_SECRET = bdcAccessKeySecret;
        BDC_PROJECT_NAME = bdcProjectName;
        BDC_STORE_NAME = bdcStoreName;
        BDC_ENDPOINT = bdcEndpoint;
    }

    /**
     * @Description: SDK初始化接口
     * @Return: 初始化结果回调
     **/
    public void init(Activity activity, InitCallBack initCallBack, InitComplete initComplete) {
        // isAllowInit turns false only after the client is built, so a failed init can be retried,
        // while a repeat call after success reports success without rebuilding anything.
        if (!isAllowInit) {
            MLog.error("BDCSDK初始化", "BDCSDK初始化接口在一个游戏生命周期内仅允许调用一次，请勿频繁调用该接口！本次已默认返回初始化成功。");
            PluginHandle.getInstance().pluginInit(false);
            initCallBack.bdcSuccess();
            return;
        }
        try {
            // The context goes to BDCConfig first because the meta-data, config JSON and device
            // getters used below read through it.
            mActivity = activity;
            BDCConfig.getInstance().setContext(mActivity);
            String endpoint;
            // The SDK type decides where settings come from: "android" reads six meta-data keys,
            // any other type uses what setInitValue stored.
            if (BDCConfig.getInstance().getSdkType().equals("android")) {
                BDC_APP_KEY = Utils.readApplicationMetaData(mActivity, "bdc_app_key");
                BDC_ACCESSKEY_ID = Utils.readApplicationMetaData(mActivity, "bdc_accesskey_id");
                BDC_ACCESS_KEY_SECRET = Utils.readApplicationMetaData(mActivity, "bdc_access_key_secret");
                BDC_PROJECT_NAME = Utils.readApplicationMetaData(mActivity, "bdc_project_name");
                BDC_STORE_NAME = Utils.readApplicationMetaData(mActivity, "bdc_store_name");
                endpoint = Utils.readApplicationMetaData(mActivity, "bdc_endpoint");
            } else {
                endpoint = BDC_ENDPOINT;
            }
            if (TextUtils.isEmpty(endpoint)) {
                MLog.error("BDCSDK初始化", "endpoint值为空，请检查");
                PluginHandle.getInstance().pluginInit(false);
                initCallBack.bdcFail("endpoint值为空，请检查");
                return;
            }
            if (endpoint.startsWith("http")) {
                BDC_ENDPOINT = endpoint;
                MLog.success("bdc_endpoint配置：", "用户配置bdc_endpoint值前缀包含http，说明用户指定了网络请求方式。SDK将使用用户配置的网络请求方式");
            } else {
                BDC_ENDPOINT = "https://" + endpoint;
                MLog.success("bdc_endpoint配置：", "用户配置bdc_endpoint值前缀不包含http，则说明用户未指定http请求，默认使用https请求。SDK已为bdc_endpoint前拼接https://");
            }
            // After the prefix step, in practice this catches a missing key id, secret, project or
            // store name; any empty one fails init through bdcFail with the manifest hint.
            if (TextUtils.isEmpty(BDC_ENDPOINT) ||
                    TextUtils.isEmpty(BDC_ACCESSKEY_ID) ||
                    TextUtils.isEmpty(BDC_ACCESS_KEY_SECRET) ||
                    TextUtils.isEmpty(BDC_PROJECT_NAME) ||
                    TextUtils.isEmpty(BDC_STORE_NAME)) {
                MLog.error("BDCSDK初始化", "BDCSDK初始化时参数校验错误：" + "请检查AndroidManifest.xml中:\n<meta-data android:name=\"bdc_endpoint\"/>\n<meta-data android:name=\"bdc_accesskey_id\"/>\n<meta-data android:name=\"bdc_access_key_secret\"/>\n<meta-data android:name=\"bdc_project_name\"/>\n<meta-data android:name=\"bdc_store_name\"/> 是否存在且其值不为空");
                PluginHandle.getInstance().pluginInit(false);
                initCallBack.bdcFail(Utils.initFailMSG("请检查AndroidManifest.xml中:\n<meta-data android:name=\"bdc_endpoint\"/>\n<meta-data android:name=\"bdc_accesskey_id\"/>\n<meta-data android:name=\"bdc_access_key_secret\"/>\n<meta-data android:name=\"bdc_project_name\"/>\n<meta-data android:name=\"bdc_store_name\"/> 是否存在且其值不为空"));
                return;
            }
            MLog.success("初始化阿里云SDK所需参数配置：", "\nbdc_endpoint：" + BDC_ENDPOINT + "\nbdc_accesskey_id：" + BDC_ACCESSKEY_ID + "\nbdc_access_key_secret：" + "******" + "\nbdc_project_name：" + BDC_PROJECT_NAME + "\nbdc_store_name：" + BDC_STORE_NAME);
            // A missing app key is only logged; init goes on and events carry an empty or null
            // "#appkey".
            if (TextUtils.isEmpty(BDC_APP_KEY)) {
                MLog.error(BDCConfig.getInstance().getSdkType().equals("android") ? "请检查AndroidManifest.xml中<meta-data android:name=\"bdc_app_key\"/> 是否存在且其值不为空" : "请在项目配置中检查是否设置了<bdc_app_key>且其值不为空", "");
            }
            // Example: store "game_logs" becomes "game_logs_test" when setDebug was called
            // earlier.
            if (debugBDCSDK) {
                BDC_STORE_NAME = BDC_STORE_NAME + "_test";
            }
            // The constructor takes endpoint, project, store, key id and key secret in that order.
            config = new LogProducerConfig(BDC_ENDPOINT, BDC_PROJECT_NAME, BDC_STORE_NAME, BDC_ACCESSKEY_ID, BDC_ACCESS_KEY_SECRET);
            config.setTopic("CLIENT");

            // The upload settings come from the JSON text Utils.getALiJson returns; a null parse
            // result makes the toString on the next line throw, which the catch block turns into
            // bdcFail.
            String aliLog = Utils.getALiJson(mActivity);
            AliConfig aliConfig = JSON.parseObject(aliLog, AliConfig.class);
            MLog.info("初始化日志上传配置", aliConfig.toString());
            config.setPacketLogBytes(aliConfig.getPacketLogBytes());        // 每个日志包大小
            config.setPacketLogCount(aliConfig.getPacketLogCount());        // 每个日志包条数
            config.setPacketTimeout(aliConfig.getPacketTimeout());          // 每个日志包打包超时时间
            config.setMaxBufferLimit(aliConfig.getMaxBufferLimit());        // 日志服务最大缓存
            config.setPersistentMaxFileCount(aliConfig.getPersistentMaxFileCount());  // 磁盘文件数量
            config.setPersistentMaxFileSize(aliConfig.getPersistentMaxFileSize());    // 每个文件的大小
            config.setPersistentMaxLogCount(aliConfig.getPersistentMaxLogCount());
            // The format puts File.separator between the files directory and the configured path,
            // so a files dir of "/data/app/files" with path "bdc_log" gives
            // "/data/app/files/bdc_log".
            config.setPersistentFilePath(mActivity.getFilesDir() + String.format("%s" + aliConfig.getPersistentFilePath(), File.separator));         // 设置日志缓存的路径
            config.setPersistent(aliConfig.getPersistent());                // 日志是否缓存到磁盘
            config.setSendThreadCount(aliConfig.getSendThreadCount());      // 设置发送日志的线程个数
            config.setDropDelayLog(aliConfig.getDropDelayLog());
            config.setDropUnauthorizedLog(aliConfig.getDropUnauthorizedLog());
            config.setPersistentForceFlush(aliConfig.getPersistentForceFlush());
            // The callback reports delivery results for batches queued by aliLogUpdata; it runs
            // whenever the producer finishes a send, not when addLog returns.
            client = new LogProducerClient(config, new LogProducerCallback() {
                @Override
                public void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
                    // A non-zero result code is only logged here; nothing in this class retries
                    // the batch.
                    if (resultCode != 0) {
                        MLog.success("BDCSDK日志上传失败：", "resultCode：" + resultCode + "\nreqId：" + reqId + "\nerrorMessage：" + errorMessage + "\nlogBytes：" + logBytes + "\ncompressedBytes：" + compressedBytes);
                    } else {
                        MLog.success("BDCSDK日志上传成功：", "resultCode：" + resultCode + "\nreqId：" + reqId + "\nerrorMessage：" + errorMessage + "\nlogBytes：" + logBytes + "\ncompressedBytes：" + compressedBytes);
                        // The plugin hears true for the first successful upload after this
                        // instance was created and false for each later one.
                        if (isFirstLogUpload) {
                            isFirstLogUpload = false;
                            PluginHandle.getInstance().pluginFirstLogUploadSuccess(true);
                        } else {
                            PluginHandle.getInstance().pluginFirstLogUploadSuccess(false);
                        }
                    }
                }
            });
            // Cleared only here, after the client exists, so later setChannelInfo calls can send
            // at once and repeat init calls take the early-return path.
            isAllowInit = false;
            // Channel info passed in before init left channelEvent set; it is sent once now and
            // the flag is cleared so it is not sent twice.
            if (channelEvent) {
                channelEvent = false;
                selfEvent("channel_info");
            }
            // When BDCConfig reports that the GAID lookup has finished, the device fingerprint is
            // checked again, so a GAID that arrives after init can still trigger device_info.
            BDCConfig.getInstance().setBDCConfigCallBack(new BDCConfigCallBack() {
                @Override
                public void gaidComplete() {
                    checkDeviceInfo();
                }
            });
            // initComplete is told before the self-collected events are queued, and initCallBack
            // is told after them.
            initComplete.initComplete(true);
            //上报SDK初始化成功事件
            initSuccessEvent();
            //校验设备信息
            checkDeviceInfo();
            //校验是否触发App安装事件
            checkAppInstall();
            // sdk_init_success, the device check and the install/recall check above all run before
            // the caller hears success.
            MLog.success("BDCSDK初始化", "BDCSDK初始化接口执行完毕，即将回调接入方初始化成功");
            // The plugin is told of the result before the caller's success callback runs.
            PluginHandle.getInstance().pluginInit(true);
            initCallBack.bdcSuccess();
        } catch (Exception e) {
            // Any exception in the steps above, including a failed config parse, ends in
            // pluginInit(false) and bdcFail with the exception message.
            e.printStackTrace();
            MLog.error("BDCSDK初始化", "BDCSDK初始化时发生异常：" + e.getMessage());
            PluginHandle.getInstance().pluginInit(false);
            initCallBack.bdcFail(Utils.initFailMSG(e.getMessage()));
        }
    }

    /**
     * @Description: 设置Activity方法
     * @Param: mActivity 必传Activity
     **/
    public void setActivity(Activity activity) {
        // A null activity is rejected and the previous activity and context stay in place.
        if (activity == null) {
            MLog.error("BDCSDK-setActivity", "BDCSDK-setActivity接口调用时传入Activity不允许为null");
            return;
        }
        mActivity = activity;
        BDCConfig.getInstance().setContext(mActivity);
    }

    /**
     * 设置调试模式
     */
    public void setDebug() {
        // Besides the "_test" store suffix used by init, this turns on the SDK's own log output
        // through AllowLog.
        debugBDCSDK = true;
        AllowLog.getInstance().setAllowLog(true);
    }

    /**
     * @Description: 登录接口
     * @Param: account_id role_key
     **/
    public void onLogin(String account_id, String role_key) {
        try {
            // Only the account id is required; role_key is stored as given, even when null or
            // empty.
            if (TextUtils.isEmpty(account_id)) {
                MLog.error("onLogin接口调用失败", "account_id不可以为空！");
                return;
            }
            // The ids are stored before the login event so its header carries them; before init
            // the event cannot be sent, selfEvent catches and logs that, and the ids are kept
            // anyway.
            AccountId = account_id;
            RoleKey = role_key;
            //登录事件自采集
            selfEvent("login");
            // The plugin is told after the login event has been queued.
            PluginHandle.getInstance().pluginOnLogin(account_id, role_key);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("onLogin接口", "onLogin接口异常：" + e.getMessage());
        }
    }

    /**
     * @Description: 登出接口
     **/
    public void onLogout() {
        try {
            //登出事件自采集
            selfEvent("logout");
            // The ids are cleared after the logout event is built, so that event still carries the
            // account and role being logged out.
            AccountId = null;
            RoleKey = null;
            PluginHandle.getInstance().pluginOnLogout();
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("onLogout接口", "onLogout接口异常：" + e.getMessage());
        }
    }

    /**
     * @Description: 渠道上报接口
     * @Param: channelId appChannelId imgChannelId
     **/
    public void setChannelInfo(String channel_id, String app_channel_id, String img_channel_id) {
        // Each non-empty argument replaces its field and sets channelEvent; empty or null ones
        // leave the old value. Example: ("a", null, "") sets channelId to "a" only.
        try {
            //兼容字段非空判断
            if (!TextUtils.isEmpty(channel_id)) {
                channelId = channel_id;
                channelEvent = true;
            }
            if (!TextUtils.isEmpty(app_channel_id)) {
                appChannelId = app_channel_id;
                channelEvent = true;
            }
            if (!TextUtils.isEmpty(img_channel_id)) {
                imgChannelId = img_channel_id;
                channelEvent = true;
            }
            MLog.info("当前通过setChannelInfo接口传入渠道信息-channel_id：", channel_id);
            MLog.info("当前通过setChannelInfo接口传入渠道信息-app_channel_id：", app_channel_id);
            MLog.info("当前通过setChannelInfo接口传入渠道信息-img_channel_id：", img_channel_id);
            // After a successful init the channel_info event goes out at once; before init the
            // flag stays set and init sends it.
            if (channelEvent && !isAllowInit) {
                channelEvent = false;
                selfEvent("channel_info");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("BDCSDK-setChannelInfo", "BDCSDK-setChannelInfo接口调用时传入发生异常：" + e.getMessage());
        }
    }

    /**
     * @Description: JsonAds接口
     * @Param: Ads_json
     **/
    public void setAdsJson(String ads_json) {
        // The value is stored in BDCConfig first because the ads_json event reads it back from
        // there rather than from the argument.
        MLog.info("设置AdsJson接口", "接入方当前调用setAdsJson接口传入值为：" + ads_json);
        try {
            BDCConfig.getInstance().setAdsJson(ads_json);
            // adsJsonEvent ignores its argument and sends selfEvent("ads_json").
            adsJsonEvent(ads_json);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("setAdsJson接口", "setAdsJson接口异常：" + e.getMessage());
        }
    }

    /**
     * @Description: OAID接口
     * @Param: OAID
     **/
    public void setOAID(String oaid) {
        MLog.info("设置OAID接口", "接入方当前调用setOAID接口传入值为：" + oaid);
        try {
            String msg;
            if (!TextUtils.isEmpty(oaid)) {
                // A value rejected by Utils.isAllZero is logged as invalid and is neither
                // stored nor forwarded. The store is written when it is empty or holds a different
                // value; an equal value is left alone. In either case device info is then
                // re-checked.
                if (!Utils.isAllZero(oaid)) {
                    String data = SaveData.getInstance().getData(SaveData.getInstance().oaid);
                    if (TextUtils.isEmpty(data)) {
                        SaveData.getInstance().saveData(SaveData.getInstance().oaid, oaid);
                    } else if (!oaid.equals(data)) {
                        SaveData.getInstance().saveData(SaveData.getInstance().oaid, oaid);
                    }
                    //校验设备字段变动
                    checkDeviceInfo();
                    // Only a value that passed the checks above reaches the plugin; empty or
                    // rejected values end at the error log below.
                    PluginHandle.getInstance().pluginSetOAID(oaid);
                    return;
                } else {
                    msg = "接入方当前传入OAID全部为0，无效。OAID：" + oaid;
                }
            } else {
                msg = "接入方当前传入OAID为空";
            }
            // Both rejected cases end here with an error log and nothing stored.
            MLog.error("OAID传入错误", msg);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("setOAID接口", "setOAID接口异常：" + e.getMessage());
        }
    }

    /**
     * @Description: GAID接口
     * @Param: GAID
     **/
    public void setGAID(String gaid) {
        MLog.info("设置GAID接口", "接入方当前调用setGAID接口传入值为：" + gaid);
        try {
            String msg;
            if (!TextUtils.isEmpty(gaid)) {
                if (!Utils.isAllZero(gaid)) {
                    // Same flow as setOAID, with one more step: BDCConfig.clearGaid runs before
                    // the device check, so the fingerprint is built after that reset.
                    String data = SaveData.getInstance().getData(SaveData.getInstance().gaid);
                    if (TextUtils.isEmpty(data)) {
                        SaveData.getInstance().saveData(SaveData.getInstance().gaid, gaid);
                    } else if (!gaid.equals(data)) {
                        SaveData.getInstance().saveData(SaveData.getInstance().gaid, gaid);
                    }
                    //清空本地缓存Gaid
                    BDCConfig.getInstance().clearGaid();
                    //校验设备字段变动
                    checkDeviceInfo();
                    // The GAID reaches the plugin only after it has been stored and the device
                    // check has run.
                    PluginHandle.getInstance().pluginSetGaid(gaid);
                    return;
                } else {
                    msg = "接入方当前传入GAID全部为0，无效。GAID：" + gaid;
                }
            } else {
                msg = "接入方当前传入GAID为空";
            }
            // Both rejected cases end here with an error log and nothing stored.
            MLog.error("GAID传入错误", msg);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("setGAID接口", "setGAID接口异常：" + e.getMessage());
        }
    }

    /**
     * @Description: 设置公共属性
     * @Param: properties
     **/
    public void setPublicAttribute(Map<String, Object> properties) {
        // Keys that fail strongCheckMap are dropped with a log line; the rest go into the static
        // map shared by every later track event.
        if (properties == null) {
            MLog.error("设置公共属性接口调用失败", "请传入不为空的properties");
            return;
        }
        //强校验
        Map<String, Object> mapStr = strongCheckMap(properties);
        for (String publicAttributeName : mapStr.keySet()) {
            //若存在，则覆盖，并提示
            if (publicAttribute.containsKey(publicAttributeName)) {
                MLog.success("设置公共属性提示", "公共属性<" + publicAttributeName + ">已存在，当前为覆盖操作。该属性值<" + publicAttribute.get(publicAttributeName) + "> 将被覆盖。");
                publicAttribute.remove(publicAttributeName);
            }
            // These values are merged only into track events, in mapTrackAddPublic, and only when
            // neither the event nor a dynamic provider already supplied the key; user logs and
            // self-collected events do not get them.
            publicAttribute.put(publicAttributeName, mapStr.get(publicAttributeName));
            MLog.success("设置公共属性成功", "设置公共属性名称：" + publicAttributeName + ";   属性值：" + mapStr.get(publicAttributeName));
        }
    }

    /**
     * @Description: 删除公共属性
     * @Param: 公共属性名称
     **/
    public void deletePublicAttribute(Set<String> publicAttributeName) {
        // A null or empty set is rejected before the map is touched.
        if (publicAttributeName == null || publicAttributeName.size() == 0) {
            MLog.error("删除公共属性接口调用失败", "请传入不为空的deletePublicAttribute");
            return;
        }
        // With nothing set, the call is refused and logged rather than running the loop.
        if (publicAttribute.size() == 0) {
            MLog.error("删除公共属性接口调用失败", "当前并未设置过公共属性，不允许调用删除接口");
            return;
        }
        for (String attributeName : publicAttributeName) {
            // Names that are not present are only logged; the other names in the set are still
            // removed.
            if (publicAttribute.containsKey(attributeName)) {
                publicAttribute.remove(attributeName);
                MLog.success("删除公共属性成功", "删除公共属性成功，公共属性名称：" + attributeName);
            } else {
                MLog.success("删除公共属性失败", "当前已设置公共属性中不包含本次传入值：" + attributeName);
            }
        }
    }

    /**
     * @Description: 查看公共属性接口
     * @Return: 公共属性容器
     **/
    public Map<String, Object> getPublicAttribute() {
        // Returns the live static map itself, so changes the caller makes to it show up in later
        // track events.
        if (publicAttribute.size() == 0) {
            MLog.error("获取已设置的公共属性", "当前未设置过公共属性，该接口将返回size为0的空HashMap<String,Object>集合。");
        }
        return publicAttribute;
    }

    /**
     * @Description: 清空所有公共属性
     **/
    public void clearPublicAttribute() {
        // An already empty map is reported as an error rather than cleared again.
        if (publicAttribute.size() == 0) {
            MLog.error("删除公共属性接口调用失败", "当前并未设置过公共属性，不允许调用删除接口");
            return;
        }
        publicAttribute.clear();
        MLog.success("删除所有公共属性接口调用提示", "所有已设置Track事件公共属性删除成功。");
    }

    /******************          用户日志上传          ******************/

    /**
     * @Description: 用户日志上传
     * @Param: userEventType:用户日志事件类型  properties:事件属性   userType：用户主体
     **/
    public void uploadUserLog(String userEventType, Map<String, Object> properties, String userType, Map<String, Object> strongEventProperties) {
        // Both the event type and the user type are required; properties may be null, in which
        // case strongCheckMap returns an empty map.
        try {
            if (userEventType == null || userType == null) {
                MLog.error("日志校验不合法", "EventType及UserType均不可为空！");
                return;
            }
            // A new Log supplies the event time; "#time" is that value times 1000, the same scale
            // used for the stored last-active time.
            Log log = new Log();
            Map<String, Object> map = new HashMap<>();
            map.put("#appkey", BDC_APP_KEY);
            map.put("#time", log.getLogTime() * 1000L);
            map.put("#log_uuid", BDCConfig.getInstance().getLogUuid());
            map.put("#type", userEventType);
            // The user type becomes a numeric code: ACCOUNT 1, ROLE 2, ACCOUNT_AND_ROLE 3, DEVICE
            // 4, DEVICE_AND_ACCOUNT 5, DEVICE_AND_ROLE 6, ALL 7. A type matching none of these
            // still sends, with no #user_type, device or account fields.
            if (userType.equals("ROLE")) {
                // ROLE and ACCOUNT drop the event when their id is missing; the combined types
                // below only warn, except ACCOUNT_AND_ROLE, which drops the event when both ids
                // are missing.
                if (RoleKey == null) {
                    MLog.error("用户主体错误", "您未通过login接口设置过role_key，本条日志未生效。");
                    return;
                }
                setUserLogAccount(map, 2);
            } else if (userType.equals("DEVICE")) {
                setUserLogAccount(map, 4);
            } else if (userType.equals("ACCOUNT")) {
                if (AccountId == null) {
                    MLog.error("用户主体错误", "您未通过login接口设置过account_id，本条日志未生效。");
                    return;
                }
                setUserLogAccount(map, 1);
            } else if (userType.equals("DEVICE_AND_ACCOUNT")) {
                if (AccountId == null) {
                    MLog.error("用户主体异常", "您当前选择的用户主体是设备+账号，但SDK的 onLogin 接口并未收到过您传入的账号ID。");
                }
                setUserLogAccount(map, 5);
            } else if (userType.equals("DEVICE_AND_ROLE")) {
                if (RoleKey == null) {
                    MLog.error("用户主体异常", "您当前选择的用户主体是设备+角色，但SDK的 onLogin 接口并未收到过您传入的角色ID。");
                }
                setUserLogAccount(map, 6);
            } else if (userType.equals("ACCOUNT_AND_ROLE")) {
                if (AccountId == null && RoleKey == null) {
                    MLog.error("用户主体错误", "您未通过login接口设置过account_id和role_key，本条日志未生效。");
                    return;
                }
                // The warning names whichever ids are missing; both cannot be missing at this
                // point, since the check above already returned in that case.
                String str = null;
                if (AccountId == null) {
                    str = "账号ID";
                }
                if (RoleKey == null) {
                    if (str != null) {
                        str += "和角色ID";
                    } else {
                        str = "角色ID";
                    }
                }
                if (str != null) {
                    MLog.error("用户主体异常", "您当前选择的用户主体是账号+角色，但SDK的 onLogin 接口并未收到过您传入的" + str + "。");
                }
                setUserLogAccount(map, 3);
            } else if (userType.equals("ALL")) {
                // For ALL, either or both ids may be missing; the message names both when neither
                // was set, and the event is still sent with nulls.
                String str = null;
                if (AccountId == null) {
                    str = "账号ID";
                }
                if (RoleKey == null) {
                    if (str != null) {
                        str += "和角色ID";
                    } else {
                        str = "角色ID";
                    }
                }
                if (str != null) {
                    MLog.error("用户主体异常", "您当前选择的用户主体是设备+账号+角色，但SDK的 onLogin 接口并未收到过您传入的" + str + "。");
                }
                setUserLogAccount(map, 7);
            }
            //用户日志强校验
            Map<String, Object> propertiesStr = strongCheckMap(properties);
            //添加平台字段
            propertiesStr.put("#platform", BDCConfig.getInstance().getPlatform());
            //添加公共属性
            allEventPublic(propertiesStr);
            //properties添加到map中
            map.put("properties", propertiesStr);
            //兼容接口判断
            if (strongEventProperties != null) {
                // Keys given here replace header fields of the same name after everything else is
                // built. Example: a "#time" entry overrides the computed time, and a "properties"
                // entry replaces the whole validated properties map.
                MLog.error("错误", "当前接口仅限测试使用，接入方请使用 <public void uploadUserLog(String userEventType, Map<String,Object> properties, String userType)> 接口");
                for (String strongProperties : strongEventProperties.keySet()) {
                    if (map.containsKey(strongProperties)) {
                        map.remove(strongProperties);
                    }
                    map.put(strongProperties, strongEventProperties.get(strongProperties));
                }
            }
            // WriteMapNullValue keeps null values such as a missing account id in the JSON as null
            // instead of leaving the key out.
            log.putContent("data", JSON.toJSONString(map, SerializerFeature.WriteMapNullValue));
            aliLogUpdata(log);
            // The plugin is told once the log has been handed to aliLogUpdata, whatever result
            // code addLog returned.
            PluginHandle.getInstance().pluginOnUsed(userEventType, userType);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("User日志异常", "User日志异常：" + e.getMessage());
        }
    }

    /**
     * 设置用户主体帐号体系：account_id和role_key
     */
    private void setUserLogAccount(Map<String, Object> map, int userType) {
        // All four fields are written whatever the code, so a DEVICE (4) event still carries
        // #account_id and #role_key, possibly as null.
        map.put("#user_type", userType);
        map.put("#device_id", BDCConfig.getInstance().getDeviceId());
        map.put("#account_id", AccountId);
        map.put("#role_key", RoleKey);
    }

    /******************          Track日志上传          ******************/

    /**
     * @Description: Track类型日志上传接口
     * @Param: eventName:事件名称   properties:事件属性
     **/
    public void uploadTrackLog(String eventName, Map<String, Object> properties) {
        // The public overload passes no override map, so only the two-argument path skips the
        // test-only override step.
        uploadTrackLog(eventName, properties, null);
    }

    /**
     * Track flow: validate the name, build the header, clean the properties, merge the attribute
     * layers in mapTrackAddPublic, then queue the Log and tell the plugin.
     */
    public void uploadTrackLog(String eventName, Map<String, Object> properties, Map<String, Object> strongEventProperties) {
        try {
            //日志名校验合法性
            if (!checkEventNameValue(eventName)) {
                // An invalid name drops the whole event after checkEventNameValue has logged why.
                return;
            }
            Log log = new Log();
            //对Track日志进行归纳
            Map<String, Object> map = new HashMap<>();
            map.put("#appkey", BDC_APP_KEY);
            map.put("#time", log.getLogTime() * 1000L);
            map.put("#log_uuid", BDCConfig.getInstance().getLogUuid());
            map.put("#type", "track");
            map.put("#device_id", BDCConfig.getInstance().getDeviceId());
            map.put("#event_name", eventName);
            map.put("#account_id", AccountId);
            map.put("#role_key", RoleKey);
            // strongCheckMap returns a new HashMap, so the merges below never change the caller's
            // map.
            Map<String, Object> propertiesStr = strongCheckMap(properties);
            mapTrackAddPublic(log, map, propertiesStr, strongEventProperties);
            aliLogUpdata(log);
            // The plugin hears of the event only when building and queuing did not throw.
            PluginHandle.getInstance().pluginOnTrack(eventName);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("Track日志异常", "Track日志异常：" + e.getMessage());
        }
    }

    /******************          预置字段上报          ******************/

    /**
     * @Description: 校验并发送自采集事件
     * @Param: 事件标识
     **/
    private void selfEvent(String type) {
        // A JSONObject is used as the header map; like the HashMap in other paths it is serialized
        // by fastjson below.
        try {
            Log log = new Log();
            Map<String, Object> map = new JSONObject();
            map.put("#appkey", BDC_APP_KEY);
            map.put("#time", log.getLogTime() * 1000L);
            map.put("#log_uuid", BDCConfig.getInstance().getLogUuid());
            map.put("#type", "track");
            map.put("#device_id", BDCConfig.getInstance().getDeviceId());
            Map<String, Object> properties = new HashMap<>();
            map.put("#event_name", type);
            // Each self-collected type adds its own fields; a type not listed still sends the base
            // header plus the common fields from allTrackPublic.
            switch (type) {
                case "ads_json":
                    // ads_json carries no account or role ids, only the ad text and device
                    // identifiers.
                    properties.put("#ads_json", BDCConfig.getInstance().getAds_json());
                    properties.put("#oaid", BDCConfig.getInstance().getOAID());
                    properties.put("#android_id", BDCConfig.getInstance().getAndroidId());
                    properties.put("#gaid", BDCConfig.getInstance().getGAID());
                    properties.put("#device_key", BDCConfig.getInstance().getDeviceKey());
                    properties.put("#user_agent", BDCConfig.getInstance().getUA());
                    properties.put("#install_time", BDCConfig.getInstance().getInstallTime());
                    break;
                case "app_install":
                    map.put("#account_id", AccountId);
                    map.put("#role_key", RoleKey);
                    assignSelfTrackUnique(properties);
                    break;
                case "app_recall":
                    map.put("#account_id", AccountId);
                    map.put("#role_key", RoleKey);
                    // lastActiveTime was set by checkAppInstall just before this call and holds
                    // the stored time read there.
                    properties.put("#prev_active_time", lastActiveTime);
                    assignSelfTrackUnique(properties);
                    break;
                case "login":
                case "logout":
                    //设置账号和角色
                    map.put("#account_id", AccountId);
                    map.put("#role_key", RoleKey);
                    // Login and logout refresh the stored last-active time, which checkAppInstall
                    // compares against on a later launch.
                    SaveData.getInstance().saveData(SaveData.getInstance().lastActiveTime, "" + log.getLogTime() * 1000L);
                    break;
                case "device_info":
                case "sdk_init_success":
                    // device_info and sdk_init_success share one payload of device identifiers
                    // plus the hardware fields from assignSelfTrackUnique.
                    properties.put("#oaid", BDCConfig.getInstance().getOAID());
                    properties.put("#android_id", BDCConfig.getInstance().getAndroidId());
                    properties.put("#idfa", BDCConfig.getInstance().getIDFA());
                    properties.put("#idfv", BDCConfig.getInstance().getIDFV());
                    properties.put("#gaid", BDCConfig.getInstance().getGAID());
                    properties.put("#device_key", BDCConfig.getInstance().getDeviceKey());
                    properties.put("#user_agent", BDCConfig.getInstance().getUA());
                    assignSelfTrackUnique(properties);
                    break;
                case "channel_info":
                    // channel_info adds only the device key here; the channel ids themselves come
                    // from allTrackPublic after the switch.
                    properties.put("#device_key", BDCConfig.getInstance().getDeviceKey());
                    break;
            }
            //将共用属性添加到properties中
            allTrackPublic(properties);
            //properties添加到map中
            map.put("properties", properties);
            // Self-collected events skip public attributes and dynamic providers; their properties
            // hold only what the switch and allTrackPublic put in.
            log.putContent("data", JSON.toJSONString(map, SerializerFeature.WriteMapNullValue));
            aliLogUpdata(log);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("自采集事件", "自采集事件上报异常：" + e.getMessage());
        }
    }

    /**
     * @Description: 上报广告JSON事件
     **/
    private void adsJsonEvent(String ads_json) {
        // The argument is not used; the event reads the value setAdsJson stored in BDCConfig.
        selfEvent("ads_json");
    }

    //----自采集事件专属字段赋予----
    private void assignSelfTrackUnique(Map<String, Object> properties) {
        // Hardware and install fields used by app_install, app_recall, device_info and
        // sdk_init_success.
        properties.put("#system_language", BDCConfig.getInstance().getSystemLanguage());
        properties.put("#disk", BDCConfig.getInstance().getDisk());
        properties.put("#ram", BDCConfig.getInstance().getRam());
        properties.put("#screen_height", BDCConfig.getInstance().getScreenHeight());
        properties.put("#screen_width", BDCConfig.getInstance().getScreenWidth());
        properties.put("#install_time", BDCConfig.getInstance().getInstallTime());
    }

    /******************          日志校验          ******************/

    //----强校验（Map类型日志上传时）----
    private HashMap<String, Object> strongCheckMap(Map<String, Object> properties) {
        // Returns a new map holding only entries that pass the checks; a null input gives an empty
        // map. Example: {"Level":1, "#amount":"9", "score":5} keeps only "score", since "Level"
        // fails the name rule and "#amount" is not a Number.
        HashMap<String, Object> strongMap = new HashMap<>();
        if (properties == null) return strongMap;
        //强校验
        for (String strongProperties : properties.keySet()) {
            // Names are checked with propertiesCheck, so one leading "#" is allowed and the rest
            // must fit the lowercase name rule.
            if (!propertiesCheck(strongProperties)) {
                MLog.error("日志校验不合法", "传入BDC-SDK的当前事件中参数名称不合法，字段名称校验规则《小写字母开头、仅允许包含小写字母 数字 下划线、最大长度50位》\n非法参数名称：" + strongProperties + "\n已将该属性删除。");
                continue;
            }
            // #amount must be non-null and a Number instance, such as Integer or Double; a numeric
            // string like "9" is dropped.
            if (strongProperties.equals("#amount")) {
                Object amount = properties.get("#amount");
                if (amount == null) {
                    MLog.error("日志校验不合法", "传入BDC-SDK的当前事件中参数名称 \"#amount\" 的值不允许为null");
                    continue;
                }
                if (!(amount instanceof Number)) {
                    MLog.error("日志校验不合法", "传入BDC-SDK的当前事件中参数名称 \"#amount\" 的值必须为数值类型，已将该属性删除：" + amount);
                    continue;
                }
            }
            if (strongProperties.equals("#unit")) {
                Object unit = properties.get("#unit");
                if (unit == null) {
                    MLog.error("日志校验不合法", "传入BDC-SDK的当前事件中参数名称 \"#unit\" 的值不允许为null");
                    continue;
                }
                // #unit must be non-null and one of the keys of CheckUnit's unit map; any other
                // value is dropped.
                if (!CheckUnit.getInstance().getUnit().containsKey(unit)) {
                    MLog.error("日志校验不合法", "传入BDC-SDK的当前事件中参数名称 \"#unit\" 的值必须为指定类型，已将该属性：" + unit + "删除。指定类型详情请联系BDC对接人。");
                    continue;
                }
            }
            // Other keys keep their values as given, including null values.
            strongMap.put(strongProperties, properties.get(strongProperties));
        }
        return strongMap;
    }

    //----日志名规则合法性校验----
    private boolean checkEventNameValue(String eventNameValue) {
        // A null name fails before the pattern is built.
        if (eventNameValue == null) {
            MLog.error("日志校验不合法", "传入BDCSDK的 <event_name> 的值不合法，请勿传入空值。\n非法内容值：" + eventNameValue);
            return false;
        }
        // The pattern needs 2 to 50 characters: a lowercase letter, then 1 to 49 lowercase
        // letters, digits or underscores. Example: "level_up" passes; "a", "Level" and "#login"
        // fail.
        Pattern pattern = Pattern.compile("^[a-z][a-z0-9_]{1,49}$");
        Matcher matcher = pattern.matcher(eventNameValue);
        if (!matcher.matches()) {
            MLog.error("日志校验不合法", "传入BDCSDK的 <event_name> 的值不合法。校验规则《小写字母开头、仅允许包含小写字母 数字 下划线、最大长度50位、且不允许为空》\n非法内容值：" + eventNameValue);
        }
        // A second matches() call on the same matcher gives the same answer as the first.
        return matcher.matches();
    }

    /**
     * @Description: properties字段校验
     **/
    private static boolean propertiesCheck(String key) {
        // Empty or null names fail first, which also keeps substring(0, 1) below from running on
        // an empty string.
        if (TextUtils.isEmpty(key)) return false;
        //字段名类型合法性校验
        String strKey = key;
        Pattern patternStartSign = Pattern.compile("^[#]");
        Matcher matcherStartSign = patternStartSign.matcher(key.substring(0, 1));
        // One leading "#" is stripped before the name rule is applied: "#amount" is checked as
        // "amount", and "##a" as "#a", which fails.
        if (matcherStartSign.matches()) {
            strKey = key.substring(1);
        }
        // Same rule as for event names: 2 to 50 characters, starting with a lowercase letter.
        Pattern pattern = Pattern.compile("^[a-z][a-z0-9_]{1,49}$");
        Matcher matcher = pattern.matcher(strKey);
        return matcher.matches();
    }

    /******************          日志上传          ******************/

    private void aliLogUpdata(Log log) {
        // The result code is only logged; callers go on whatever it is. client must already exist,
        // so calls before init throw here and are caught by the caller's try block.
        switch (client.addLog(log, 1)) {
            case LOG_PRODUCER_OK:
                // OK only means the producer accepted the log into its queue; delivery is reported
                // later to the callback set up in init.
                MLog.success("阿里云日志发送", "接口调用成功(不代表日志发送成功)");
                break;
            case LOG_PRODUCER_INVALID:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_INVALID");
                break;
            case LOG_PRODUCER_DROP_ERROR:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_DROP_ERROR");
                break;
            case LOG_PRODUCER_WRITE_ERROR:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_WRITE_ERROR");
                break;
            case LOG_PRODUCER_SEND_TIME_ERROR:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_SEND_TIME_ERROR");
                break;
            case LOG_PRODUCER_PERSISTENT_ERROR:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_PERSISTENT_ERROR");
                break;
            case LOG_PRODUCER_SEND_QUOTA_ERROR:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_SEND_QUOTA_ERROR");
                break;
            case LOG_PRODUCER_SEND_SERVER_ERROR:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_SEND_SERVER_ERROR");
                break;
            case LOG_PRODUCER_SEND_UNAUTHORIZED:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_SEND_UNAUTHORIZED");
                break;
            case LOG_PRODUCER_PARAMETERS_INVALID:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_PARAMETERS_INVALID");
                break;
            case LOG_PRODUCER_SEND_DISCARD_ERROR:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_SEND_DISCARD_ERROR");
                break;
            case LOG_PRODUCER_SEND_EXIT_BUFFERED:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_SEND_EXIT_BUFFERED");
                break;
            case LOG_PRODUCER_SEND_NETWORK_ERROR:
                MLog.error("阿里云日志发送", "LOG_PRODUCER_SEND_NETWORK_ERROR");
                break;
        }
    }

    //----追加动态公共属性---
    private void mapTrackAddPublic(Log log, Map<String, Object> map, Map<String, Object> properties, Map<String, Object> strongEventProperties) {
        //公共属性
        allTrackPublic(properties);
        //添加动态公共属性
        getDynamicPublicAttribute(properties);
        //添加动态公共属性方法
        getDynamicPublicAttributeValue(properties);
        // Precedence for a track event: fixed fields from allTrackPublic, then caller properties,
        // then the map provider, then the JSON provider, then static public attributes. Example:
        // caller "level":3 with public "level":1 sends 3.
        for (String setPublicName : publicAttribute.keySet()) {
            if (properties.containsKey(setPublicName)) {
                MLog.info("添加公共属性", "当前track事件中已实时传入或已通过动态接口传入：" +
                        setPublicName + "。 所以公共属性中添加的 <" + setPublicName + "> 本次不生效。");
                continue;
            }
            properties.put(setPublicName, publicAttribute.get(setPublicName));
        }
        //用户属性添加到properties中
        map.put("properties", properties);
        //兼容接口判断
        if (strongEventProperties != null) {
            MLog.error("错误", "当前接口仅限测试使用，接入方请使用 <public void uploadTrackLog(String event_name, Map<String,Object> properties)> 接口");
            for (String strongProperties : strongEventProperties.keySet()) {
                if (map.containsKey(strongProperties)) {
                    map.remove(strongProperties);
                }
                map.put(strongProperties, strongEventProperties.get(strongProperties));
            }
        }
        // The finished map is serialized into the Log here; the caller then queues it.
        log.putContent("data", JSON.toJSONString(map, SerializerFeature.WriteMapNullValue));
    }

    //----Track日志专属字段赋予----
    private void allTrackPublic(Map<String, Object> properties) {
        //每个日志都包含的公共属性初始化赋予
        properties.put("#channel_id", channelId);
        // These puts run unconditionally, so a caller key with the same name, such as "#platform",
        // is replaced by the SDK's value.
        properties.put("#app_channel_id", appChannelId);
        properties.put("#img_channel_id", imgChannelId);
        properties.put("#device_model", BDCConfig.getInstance().getDeviceModel());
        properties.put("#manufacturer", BDCConfig.getInstance().getManufacturer());
        // The SDK type comes through HeroBDC; the other fields come from BDCConfig.
        properties.put("#sdk_type", HeroBDC.getInstance().getSdkType());
        properties.put("#sdk_version", BDCConfig.getInstance().getSDKVersion());
        properties.put("#app_version", BDCConfig.getInstance().getClientVersion());
        properties.put("#bundle_id", BDCConfig.getInstance().getBundleId());
        properties.put("#platform", BDCConfig.getInstance().getPlatform());
        properties.put("#os", BDCConfig.getInstance().getOS());
        properties.put("#network_type", BDCConfig.getInstance().getNetworkType());
        properties.put("#sim_carrier", BDCConfig.getInstance().getNetWorkCarrier());
        properties.put("#system_version", BDCConfig.getInstance().getSystemVersion());
        properties.put("#data_source", BDCConfig.getInstance().getDataSource());
        allEventPublic(properties);
    }

    /**
     * The session id is the one common field that user logs receive, through direct calls from
     * uploadUserLog and through allTrackPublic for track and self-collected events.
     */
    private void allEventPublic(Map<String, Object> properties) {
        properties.put("#session_id", BDCConfig.getInstance().getSessionId());
    }

    /**
     * @Description: 设置动态公共属性接口
     * @Param: DynamicPublicAttribute接口的子类实现
     * @Return: 无
     **/
    public void dynamicPublicAttribute(DynamicPublicAttribute dynamicPublicAttribute) {
        // A null provider is rejected, so once set it can be replaced but not removed; the field
        // is static and shared by every track upload.
        if (dynamicPublicAttribute == null) {
            MLog.error("设置动态公共属性失败", "不允许传入为空的DynamicPublicAttribute");
            return;
        }
        if (HeroBDCimpl.dynamicPublicAttribute != null) {
            MLog.error("设置动态公共属性将被替换", "动态公共属性接口此前已经设置过，本次为替换操作。");
        }
        HeroBDCimpl.dynamicPublicAttribute = dynamicPublicAttribute;
    }

    /**
     * @Description: 设置动态公共属性接口
     * @Param: DynamicPublicAttributeValue接口的子类实现
     **/
    public void dynamicPublicAttributeValue(DynamicPublicAttributeValue dynamicPublicAttributeValue) {
        // Same replace rule as the map provider; its string result is parsed as JSON each time a
        // track event is built.
        if (dynamicPublicAttributeValue == null) {
            MLog.error("设置动态公共属性失败", "不允许传入为空的DynamicPublicAttributeValue");
            return;
        }
        if (HeroBDCimpl.dynamicPublicAttributeValue != null) {
            MLog.error("设置动态公共属性将被替换", "动态公共属性接口此前已经设置过，本次为替换操作。");
        }
        HeroBDCimpl.dynamicPublicAttributeValue = dynamicPublicAttributeValue;
    }

    //----Track-添加动态公共属性---
    public void getDynamicPublicAttribute(Map<String, Object> properties) {
        // The provider is called once for each track event; an empty or null result is logged and
        // adds nothing. Returned keys go through strongCheckMap, and keys already in the event are
        // skipped.
        if (dynamicPublicAttribute != null) {
            Map<String, Object> dynamicProperties = dynamicPublicAttribute.getDynamicProperties();
            if (dynamicProperties == null || dynamicProperties.size() == 0) {
                MLog.error("设置动态公共属性", "回调返回给BDC-SDK的动态属性不允许为空");
            } else {
                //强校验
                Map<String, Object> strongCheckPublicAttribute = strongCheckMap(dynamicProperties);
                for (String publicAttributeName : strongCheckPublicAttribute.keySet()) {
                    //若已存在，则不设置，并提示
                    if (properties.containsKey(publicAttributeName)) {
                        MLog.info("设置动态公共属性提示", "当前传入Track事件中已实时传入<" + publicAttributeName + ">，本次不进行动态属性设置。");
                    } else {
                        properties.put(publicAttributeName, strongCheckPublicAttribute.get(publicAttributeName));
                        MLog.info("设置动态公共属性提示", "当前动态属性<" + publicAttributeName + ">设置成功。 属性值<" + strongCheckPublicAttribute.get(publicAttributeName) + ">");
                    }
                }
            }
        }
    }

    //----Track日志-添加动态公共属性（方法）---
    public void getDynamicPublicAttributeValue(Map<String, Object> properties) {
        if (dynamicPublicAttributeValue != null) {
            // parseObject turns the provider's text into a map; if that text cannot be parsed as a
            // JSON object the exception reaches uploadTrackLog's catch and the event is not sent.
            Map<String, Object> dynamicPropertiesValue = JSON.parseObject(dynamicPublicAttributeValue.getDynamicProperties());
            if (dynamicPropertiesValue == null || dynamicPropertiesValue.size() == 0) {
                MLog.error("设置动态公共属性", "回调返回给BDC-SDK的动态属性不允许为空");
            } else {
                //强校验
                Map<String, Object> strongCheckDynamicPropertiesValue = strongCheckMap(dynamicPropertiesValue);
                for (String publicAttributeName : strongCheckDynamicPropertiesValue.keySet()) {
                    //若已存在，则不设置，并提示
                    if (properties.containsKey(publicAttributeName)) {
                        MLog.info("设置动态公共属性提示", "当前传入Track事件中已实时传入<" + publicAttributeName + ">，本次不进行动态属性设置。");
                    } else {
                        properties.put(publicAttributeName, strongCheckDynamicPropertiesValue.get(publicAttributeName));
                        MLog.info("设置动态公共属性提示", "当前动态属性<" + publicAttributeName + ">设置成功。 属性值<" + strongCheckDynamicPropertiesValue.get(publicAttributeName) + ">");
                    }
                }
            }
        }
    }

    /**
     * 校验APP安装事件：首次启动时进行上报，否则校验是否需要触发召回事件
     */
    private void checkAppInstall() {
        try {
            // An empty stored install marker means first launch; any stored value means the
            // install event was already sent.
            String installTime = SaveData.getInstance().getData(SaveData.getInstance().appInstall);
            if (TextUtils.isEmpty(installTime)) {
                // The marker is saved before the event is sent, so a failed send does not cause a
                // second app_install on a later launch.
                SaveData.getInstance().saveData(SaveData.getInstance().appInstall, BDCConfig.getInstance().getInstallTime() + "");
                selfEvent("app_install");
                MLog.success("App安装事件", "触发App安装事件上报：" + BDCConfig.getInstance().getInstallTime());
            } else {
                MLog.success("App安装事件", "已触发过App安装事件，本次不再触发：" + installTime);
                try {
                    // A stored value that is not a number makes parseLong throw; the inner catch
                    // logs it and the last-active time is still refreshed below.
                    String activeTime = SaveData.getInstance().getData(SaveData.getInstance().lastActiveTime);
                    if (TextUtils.isEmpty(activeTime)) {
                        MLog.success("App安装事件", "最后活跃时间为空");
                    } else {
                        // The threshold is 30 days in the same scale: 30 × 24 × 60 × 60 × 1000 =
                        // 2,592,000,000. Example: a stored time 2,600,000,000 below now triggers
                        // app_recall.
                        if ((new Log().getLogTime() * 1000L - Long.parseLong(activeTime)) >= (30L * 24 * 60 * 60 * 1000)) {
                            MLog.success("App安装事件", "最后活跃时间至今已超过30天，触发app_recall事件上报:" + activeTime);
                            // The field is set before selfEvent because the app_recall case reads
                            // it into #prev_active_time.
                            lastActiveTime = Long.parseLong(activeTime);
                            selfEvent("app_recall");
                        } else {
                            MLog.success("App安装事件", "最后活跃时间至今未超过30天");
                        }
                    }
                } catch (Exception e) {
                    MLog.error("App安装事件", "app_recall事件检测失败：" + e.getMessage());
                }
            }
            // Runs after both branches, so each launch that reaches here resets the 30-day window.
            SaveData.getInstance().saveData(SaveData.getInstance().lastActiveTime, "" + new Log().getLogTime() * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("App安装事件", "App安装事件触发失败：" + e.getMessage());
        }
    }

    private void checkDeviceInfo() {
        try {
            // Fingerprint of four fields joined by '|': OAID, GAID, Android ID and the MD5 of the
            // user agent. On first run it is stored before device_info is sent. When a field
            // changes, the event goes out first and the new fingerprint is stored after. Before
            // init there is no client to send with, so nothing is stored and init checks again.
            if (client == null) return;
            String deviceInfo = BDCConfig.getInstance().getOAID() + "|"
                    + BDCConfig.getInstance().getGAID() + "|"
                    + BDCConfig.getInstance().getAndroidId() + "|"
                    + BDCConfig.getInstance().md5(BDCConfig.getInstance().getUA());
            String saveDevice = SaveData.getInstance().getData(SaveData.getInstance().deviceInfo);
            // An empty store means no fingerprint was ever saved, so device_info is sent once
            // regardless of field values.
            if (TextUtils.isEmpty(saveDevice)) {
                SaveData.getInstance().saveData(SaveData.getInstance().deviceInfo, deviceInfo);
                MLog.success("设备信息事件", "首次触发设备信息事件上报");
                selfEvent("device_info");
            } else {
                if (checkValue(deviceInfo, saveDevice)) {
                    MLog.success("设备信息事件", "触发设备信息事件上报");
                    selfEvent("device_info");
                    // The new fingerprint is saved after sending, so the next launch compares
                    // against the values just reported.
                    SaveData.getInstance().saveData(SaveData.getInstance().deviceInfo, deviceInfo);
                } else {
                    MLog.success("设备信息事件", "已上报过设备信息事件，且本次：" + "OAID;GAID;SSAID;md5(UA);" + " 的值未发生变化，本次不触发设备信息事件上报");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("设备信息事件", "设备信息事件触发失败：" + e.getMessage());
        }
    }

    /**
     * Splits both fingerprints on "|" and compares the four fields in order. Example: saved
     * "o1|g1|s1|m1" and current "o1|g2|s1|m1" return true because the GAID differs.
     */
    private boolean checkValue(String nowInit, String saveValue) {
        boolean flag = false;
        try {
            // String.split drops trailing empty parts, so a fingerprint whose last fields are
            // empty has fewer than four parts; indexing then throws and the method returns false.
            String[] nowInitSplit = nowInit.split("\\|");
            String[] saveValueSplit = saveValue.split("\\|");
            // The non-short-circuit |= runs all four checks, so every changed field gets its own
            // log line.
            flag |= checkField(nowInitSplit[0], saveValueSplit[0], "OAID");
            flag |= checkField(nowInitSplit[1], saveValueSplit[1], "GAID");
            flag |= checkField(nowInitSplit[2], saveValueSplit[2], "SSAID");
            flag |= checkField(nowInitSplit[3], saveValueSplit[3], "MD5UA");
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error("校验device_info事件参数", "本次校验发生异常，device_info事件上报校验失败：" + e.getMessage());
            return false;
        }
        return flag;
    }

    private boolean checkField(String nowValue, String saveValue, String valueName) {
        boolean flag = false;
        // An empty current value never counts as a change. Example: current "o1||s1|m1" against
        // saved "o1|g1|s1|m1" gives no GAID change.
        if (!TextUtils.isEmpty(nowValue)) {
            if (!nowValue.equals(saveValue)) {
                MLog.success("校验device_info事件参数", valueName + "值本次与上次不同，本次：" + nowValue + "，上次：" + saveValue);
                flag = true;
            } else {
                MLog.success("校验device_info事件参数", valueName + "值本次与上次相同");
            }
        } else {
            MLog.success("校验device_info事件参数", "本次" + valueName + "值为空，不进行校验");
        }
        return flag;
    }

    /**
     * @Description: SDK初始化成功事件
     **/
    private void initSuccessEvent() {
        // Sent during init after initComplete and before the device and install checks.
        selfEvent("sdk_init_success");
    }

    /**
     * The three channel getters return the raw field, which is an empty string until
     * setChannelInfo gives a value.
     */
    public String getChannelId() {
        return channelId;
    }

    public String getAppChannelId() {
        return appChannelId;
    }

    public String getImgChannelId() {
        return imgChannelId;
    }

    /**
     * This getter and the ones below it that read strings from BDCConfig return the literal text
     * "null" when the value is null or empty.
     */
    public String getAds_json() {
        String info = BDCConfig.getInstance().getAds_json();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getDeviceModel() {
        String info = BDCConfig.getInstance().getDeviceModel();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getManufacturer() {
        String info = BDCConfig.getInstance().getManufacturer();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getClientVersion() {
        String info = BDCConfig.getInstance().getClientVersion();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getSDKVersion() {
        String info = BDCConfig.getInstance().getSDKVersion();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getBundleId() {
        String info = BDCConfig.getInstance().getBundleId();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getOS() {
        String info = BDCConfig.getInstance().getOS();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getNetworkType() {
        String info = BDCConfig.getInstance().getNetworkType();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getNetWorkCarrier() {
        String info = BDCConfig.getInstance().getNetWorkCarrier();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getSystemVersion() {
        String info = BDCConfig.getInstance().getSystemVersion();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getOAID() {
        String info = BDCConfig.getInstance().getOAID();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getAndroidId() {
        String info = BDCConfig.getInstance().getAndroidId();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getGAID() {
        String info = BDCConfig.getInstance().getGAID();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getDeviceKey() {
        String info = BDCConfig.getInstance().getDeviceKey();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getUA() {
        String info = BDCConfig.getInstance().getUA();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    /**
     * The number is converted with String.valueOf before the same empty check and "null" fallback.
     */
    public String getInstallTime() {
        String info = String.valueOf(BDCConfig.getInstance().getInstallTime());
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getScreenHeight() {
        String info = String.valueOf(BDCConfig.getInstance().getScreenHeight());
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getScreenWidth() {
        String info = String.valueOf(BDCConfig.getInstance().getScreenWidth());
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getSessionId() {
        String info = BDCConfig.getInstance().getSessionId();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getDataSource() {
        String info = BDCConfig.getInstance().getDataSource();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getRam() {
        String info = BDCConfig.getInstance().getRam();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getDisk() {
        String info = BDCConfig.getInstance().getDisk();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getSystemLanguage() {
        String info = BDCConfig.getInstance().getSystemLanguage();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    public String getPlatform() {
        String info = BDCConfig.getInstance().getPlatform();
        return TextUtils.isEmpty(info) ? "null" : info;
    }

    /**
     * Unlike the getters above, the device id is returned as BDCConfig gives it, with no "null"
     * fallback, and it is logged.
     */
    public String getDeviceId() {
        String deviceId = BDCConfig.getInstance().getDeviceId();
        MLog.success("BDC-SDK返回的device_id为:", "<" + deviceId + ">");
        return deviceId;
    }

    /**
     * The SDK type chooses the settings source in init, so setSdkType has to run before init to
     * take effect there.
     */
    public String getSdkType() {
        return BDCConfig.getInstance().getSdkType();
    }

    public void setSdkType(String sdkType) {
        BDCConfig.getInstance().setSdkType(sdkType);
    }
}
