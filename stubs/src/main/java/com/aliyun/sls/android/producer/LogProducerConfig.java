// Stand-in for the Aliyun Log Service Android producer's LogProducerConfig (aliyun-log-android-sdk):
// the constructor and the setters HeroBDCimpl.init calls. LogProducerClient uses the endpoint, the
// log store and the send thread count; packing, buffering and disk persistence are not rebuilt, so
// those settings are only kept.
package com.aliyun.sls.android.producer;

public class LogProducerConfig {
    private final String endpoint;
    private final String project;
    private final String logstore;
    private final String accessKeyId;
    /**
     * The access key pair is stored but never read, so this stub's requests go out unsigned,
     * whereas the library signs its requests with it.
     */
    private final String accessKeySecret;
    private String topic;
    private int packetLogBytes;
    private int packetLogCount;
    private int packetTimeout;
    private int maxBufferLimit;
    private int persistentMaxFileCount;
    private int persistentMaxFileSize;
    private int persistentMaxLogCount;
    private String persistentFilePath;
    private int persistent;
    private int sendThreadCount = 1;
    private int dropDelayLog;
    private int dropUnauthorizedLog;
    private int persistentForceFlush;

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId, String accessKeySecret) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getLogstore() {
        return logstore;
    }

    public int getSendThreadCount() {
        return sendThreadCount;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setPacketLogBytes(int packetLogBytes) {
        this.packetLogBytes = packetLogBytes;
    }

    public void setPacketLogCount(int packetLogCount) {
        this.packetLogCount = packetLogCount;
    }

    public void setPacketTimeout(int packetTimeout) {
        this.packetTimeout = packetTimeout;
    }

    public void setMaxBufferLimit(int maxBufferLimit) {
        this.maxBufferLimit = maxBufferLimit;
    }

    public void setPersistentMaxFileCount(int persistentMaxFileCount) {
        this.persistentMaxFileCount = persistentMaxFileCount;
    }

    public void setPersistentMaxFileSize(int persistentMaxFileSize) {
        this.persistentMaxFileSize = persistentMaxFileSize;
    }

    public void setPersistentMaxLogCount(int persistentMaxLogCount) {
        this.persistentMaxLogCount = persistentMaxLogCount;
    }

    public void setPersistentFilePath(String persistentFilePath) {
        this.persistentFilePath = persistentFilePath;
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public void setSendThreadCount(int sendThreadCount) {
        this.sendThreadCount = sendThreadCount;
    }

    public void setDropDelayLog(int dropDelayLog) {
        this.dropDelayLog = dropDelayLog;
    }

    public void setDropUnauthorizedLog(int dropUnauthorizedLog) {
        this.dropUnauthorizedLog = dropUnauthorizedLog;
    }

    public void setPersistentForceFlush(int persistentForceFlush) {
        this.persistentForceFlush = persistentForceFlush;
    }
}
