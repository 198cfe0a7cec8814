/*
 * Static helpers used around init: reading a manifest meta-data value by name, loading the
 * log-upload config JSON from assets, building the init failure text, and checking whether an ID
 * is only zeros.
 */
package com.mirevia.data.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * SDK工具类
 */
public class Utils {
    //阿里云日志上传配置文件（assets）
    private static final String ALI_CONFIG_FILE = "bdc_ali_config.json";

    /**
     * @Description: 读取AndroidManifest.xml中application下的meta-data
     * @Return: meta-data的值，不存在时返回""
     **/
    public static String readApplicationMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A key that is missing and a key present with no value both give "", and both are
            // logged.
            if (metaData == null || metaData.get(name) == null) {
                MLog.error("读取meta-data", "AndroidManifest.xml中未配置：" + name);
                return "";
            }
            // String.valueOf also covers non-string meta-data, e.g. an integer 3 comes back as
            // "3".
            return String.valueOf(metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            MLog.error("读取meta-data", "读取meta-data异常：" + e.getMessage());
            return "";
        }
    }

    /**
     * @Description: 读取assets中的阿里云日志上传配置
     * @Return: 配置文件JSON内容
     **/
    public static String getALiJson(Context context) throws IOException {
        // A missing file makes open throw an IOException that reaches the caller. The stream is
        // closed on every path by try-with-resources.
        try (InputStream in = context.getAssets().open(ALI_CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded once, at the end, so a multi-byte UTF-8 character split across
            // two 1024-byte reads stays intact.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * @Description: 初始化失败原因
     **/
    public static String initFailMSG(String msg) {
        return "BDCSDK初始化失败：" + msg;
    }

    /**
     * @Description: 设备ID是否全部为0（如00000000-0000-0000-0000-000000000000），全0为无效ID
     **/
    public static boolean isAllZero(String id) {
        // Dashes are removed first, then the rest must be one or more 0 characters: "0000-00"
        // gives true and "0000-01" gives false. id must not be null.
        return id.replace("-", "").matches("0+");
    }
}
