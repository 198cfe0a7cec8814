/*
 * Collects the device, app and session values the SDK reports, reading most of them live from
 * Android services through the Context stored by setContext. setContext must come first. It keeps
 * the application context that the Context-based getters here and SaveData's storage depend on. It
 * also starts a background read of the advertising ID, which fills gaid and then notifies the
 * registered BDCConfigCallBack. Values that must persist, such as the device ID and a fallback
 * GAID, live in SaveData, while the session ID lives in a static field.
 */
package com.mirevia.data.config;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mirevia.data.callback.BDCConfigCallBack;
import com.mirevia.data.util.MLog;
import com.mirevia.data.util.SaveData;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备及SDK配置信息：均从设备的Android接口实时读取，Context由HeroBDCimpl的init / setActivity传入
 */
public class BDCConfig {
    private static final String SDK_VERSION = "1.0.0";
    //会话ID：一个进程一个
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private Context context;
    private String sdkType = "android";
    /**
     * Stays "" until setAdsJson is called; getAds_json returns it unchanged.
     */
    private String adsJson = "";
    //GAID缓存：Google Play服务获取的值；为空时读取SaveData中保存的值
    private volatile String gaid = "";
    /**
     * Volatile because the GAID thread reads it while other threads may replace it through
     * setBDCConfigCallBack.
     */
    private volatile BDCConfigCallBack bdcConfigCallBack;

    private static volatile BDCConfig mInstance;

    /* * 获取单例  * @return 单例 */
    public static synchronized BDCConfig getInstance() {
        if (mInstance == null) {
            synchronized (BDCConfig.class) {
                if (mInstance == null) {
                    mInstance = new BDCConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * @Description: 设置Context，并在子线程从Google Play服务获取GAID
     **/
    public void setContext(Context context) {
        // The application context is kept rather than the passed activity, so the singleton does
        // not hold an activity; a null argument throws here.
        this.context = context.getApplicationContext();
        final Context appContext = this.context;
        // Each call starts a new thread, because getAdvertisingIdInfo blocks and may not be called
        // on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    gaid = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
                    MLog.success("GAID获取", "从Google Play服务获取GAID成功：" + gaid);
                    // The callback is read once into a local, so a concurrent
                    // setBDCConfigCallBack(null) between the check and the call cannot lead to
                    // calling null.
                    BDCConfigCallBack callBack = bdcConfigCallBack;
                    if (callBack != null) {
                        callBack.gaidComplete();
                    }
                } catch (Exception e) {
                    MLog.error("GAID获取", "从Google Play服务获取GAID失败：" + e.getMessage());
                }
            }
        }, "BDC-GAID").start();
    }

    public Context getContext() {
        return context;
    }

    public void setBDCConfigCallBack(BDCConfigCallBack bdcConfigCallBack) {
        this.bdcConfigCallBack = bdcConfigCallBack;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public String getAds_json() {
        return adsJson;
    }

    public void setAdsJson(String adsJson) {
        this.adsJson = adsJson;
    }

    public String getOAID() {
        // Read from SaveData under the oaid key, "" when it was never saved.
        return SaveData.getInstance().getData(SaveData.getInstance().oaid);
    }

    public String getGAID() {
        // The saved value is read, not written back, so it can't overwrite a GAID that the
        // background read sets meanwhile.
        String value = gaid;
        return TextUtils.isEmpty(value) ? SaveData.getInstance().getData(SaveData.getInstance().gaid) : value;
    }

    /**
     * 清空GAID缓存，下次读取SaveData中保存的值
     */
    public void clearGaid() {
        // Setting "" is what makes getGAID fall back to the saved value until the background read
        // sets a new one.
        gaid = "";
    }

    //IDFA、IDFV仅iOS有
    public String getIDFA() {
        return "";
    }

    public String getIDFV() {
        return "";
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备唯一标识：md5(Android ID)，无Android ID时为""
     */
    public String getDeviceKey() {
        // TextUtils.isEmpty covers both null and "" from Settings, so md5 only ever gets a
        // non-empty ID.
        String androidId = getAndroidId();
        return TextUtils.isEmpty(androidId) ? "" : md5(androidId);
    }

    /**
     * 设备ID：首次生成UUID并保存，之后一直使用保存的值
     */
    public synchronized String getDeviceId() {
        String deviceId = SaveData.getInstance().getData(SaveData.getInstance().deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SaveData.getInstance().saveData(SaveData.getInstance().deviceId, deviceId);
        }
        return deviceId;
    }

    public String getUA() {
        return System.getProperty("http.agent", "");
    }

    public String md5(String str) {
        try {
            // MD5 yields 16 bytes, each written as two lowercase hex digits, 32 characters in all.
            // b & 0xff turns a signed byte such as -1 into 255, printed as ff.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            MLog.error("md5", "md5计算失败：" + e.getMessage());
            return "";
        }
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getBundleId() {
        return context.getPackageName();
    }

    public String getClientVersion() {
        PackageInfo info = getPackageInfo();
        // Gives "" when package info cannot be read; the same lookup gives getInstallTime 0.
        return info == null ? "" : info.versionName;
    }

    public long getInstallTime() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0L : info.firstInstallTime;
    }

    /**
     * Looks up this app's own package with no flags. NameNotFoundException is logged and turned
     * into null, which both callers map to a default.
     */
    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            MLog.error("获取应用信息", "获取应用信息失败：" + e.getMessage());
            return null;
        }
    }

    public int getScreenHeight() {
        // Pixels, as given by the stored context's display metrics; the same source serves
        // getScreenWidth.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //总内存（字节）
    public String getRam() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes and is returned as decimal text, e.g. "4000000000".
        return String.valueOf(memoryInfo.totalMem);
    }

    //总存储空间（字节）
    public String getDisk() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // The total size of the data partition in bytes, not its free space.
        return String.valueOf(statFs.getTotalBytes());
    }

    public String getSystemLanguage() {
        // The BCP 47 tag of the default locale, e.g. en-US for English in the United States.
        return Locale.getDefault().toLanguageTag();
    }

    //网络类型：WIFI / MOBILE / NONE
    public String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives NONE. Only TYPE_WIFI gives WIFI;
        // any other connected type, such as Ethernet, is reported as MOBILE.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NONE";
        }
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public String getNetWorkCarrier() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    public String getSessionId() {
        return SESSION_ID;
    }

    //每条日志一个新UUID
    public String getLogUuid() {
        // Unlike getSessionId, each call returns a new random UUID.
        return UUID.randomUUID().toString();
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public String getPlatform() {
        return "android";
    }

    public String getOS() {
        return "Android";
    }

    public String getDataSource() {
        return "client";
    }
}
