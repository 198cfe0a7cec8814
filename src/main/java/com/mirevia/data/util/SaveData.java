/*
 * Keeps string values in one private SharedPreferences file named by FILE_NAME, fetched through
 * BDCConfig's context on every call. BDCConfig.setContext must therefore have run before any read
 * or write. The public key fields are reached through the instance, e.g.
 * getData(getInstance().deviceId).
 */
package com.mirevia.data.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirevia.data.config.BDCConfig;

/**
 * 本地存储（SharedPreferences），Context 来自 BDCConfig（HeroBDCimpl 的 init / setActivity 传入）
 */
public class SaveData {
    private static final String FILE_NAME = "bdc_sdk_data";
    public final String oaid = "oaid";
    public final String gaid = "gaid";
    public final String lastActiveTime = "last_active_time";
    public final String appInstall = "app_install";
    public final String deviceInfo = "device_info";
    public final String deviceId = "device_id";

    private static volatile SaveData mInstance;

    /* * 获取单例  * @return 单例 */
    public static synchronized SaveData getInstance() {
        if (mInstance == null) {
            synchronized (SaveData.class) {
                if (mInstance == null) {
                    mInstance = new SaveData();
                }
            }
        }
        return mInstance;
    }

    private SharedPreferences preferences() {
        return BDCConfig.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @Return: 保存的值，未保存过时返回""
     **/
    public String getData(String key) {
        return preferences().getString(key, "");
    }

    public void saveData(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getData right after already sees the new value.
        preferences().edit().putString(key, value).apply();
    }
}
