// Stand-in for the Aliyun Log Service Android producer's Log (aliyun-log-android-sdk), whose
// native library cannot load here: a log time in seconds and the key/value contents.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final long logTime = System.currentTimeMillis() / 1000;
    private final Map<String, String> content = new LinkedHashMap<>();

    public long getLogTime() {
        return logTime;
    }

    public void putContent(String key, String value) {
        content.put(key, value);
    }

    public Map<String, String> getContent() {
        return content;
    }
}
