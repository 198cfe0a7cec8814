/*
 * Holds the log-upload settings as plain values. fastjson builds the object through the implicit
 * no-arg constructor and fills each private field through the setter matching its key. A key
 * absent from the JSON therefore leaves an int at 0 and persistentFilePath at null. Getters return
 * the values unchanged, and toString prints all thirteen.
 */
package com.mirevia.data.bean;

/**
 * 阿里云日志上传配置，由 assets/bdc_ali_config.json 经fastjson解析而来
 */
public class AliConfig {
    /**
     * No unit or range is enforced by this class; whatever number the JSON holds is stored as is.
     */
    private int packetLogBytes;         // 每个日志包大小
    private int packetLogCount;         // 每个日志包条数
    private int packetTimeout;          // 每个日志包打包超时时间
    private int maxBufferLimit;         // 日志服务最大缓存
    private int persistentMaxFileCount; // 磁盘文件数量
    private int persistentMaxFileSize;  // 每个文件的大小
    private int persistentMaxLogCount;  // 磁盘缓存最大日志条数
    private String persistentFilePath;  // 日志缓存路径（应用files目录下）
    /**
     * An int rather than a boolean, so the JSON gives a number here and the getter passes it on
     * exactly as read.
     */
    private int persistent;             // 日志是否缓存到磁盘
    private int sendThreadCount;        // 发送日志的线程个数
    /**
     * Like the two fields after it, this has no range check here; any int from the JSON, negatives
     * included, is stored.
     */
    private int dropDelayLog;
    private int dropUnauthorizedLog;
    private int persistentForceFlush;

    public int getPacketLogBytes() {
        return packetLogBytes;
    }

    /**
     * The setter's name decides which JSON key fastjson binds. For example,
     * {"packetLogBytes":1048576} ends up here as 1048576, and renaming a setter changes which key
     * is read.
     */
    public void setPacketLogBytes(int packetLogBytes) {
        this.packetLogBytes = packetLogBytes;
    }

    public int getPacketLogCount() {
        return packetLogCount;
    }

    public void setPacketLogCount(int packetLogCount) {
        this.packetLogCount = packetLogCount;
    }

    public int getPacketTimeout() {
        return packetTimeout;
    }

    public void setPacketTimeout(int packetTimeout) {
        this.packetTimeout = packetTimeout;
    }

    public int getMaxBufferLimit() {
        return maxBufferLimit;
    }

    public void setMaxBufferLimit(int maxBufferLimit) {
        this.maxBufferLimit = maxBufferLimit;
    }

    public int getPersistentMaxFileCount() {
        return persistentMaxFileCount;
    }

    public void setPersistentMaxFileCount(int persistentMaxFileCount) {
        this.persistentMaxFileCount = persistentMaxFileCount;
    }

    public int getPersistentMaxFileSize() {
        return persistentMaxFileSize;
    }

    public void setPersistentMaxFileSize(int persistentMaxFileSize) {
        this.persistentMaxFileSize = persistentMaxFileSize;
    }

    public int getPersistentMaxLogCount() {
        return persistentMaxLogCount;
    }

    public void setPersistentMaxLogCount(int persistentMaxLogCount) {
        this.persistentMaxLogCount = persistentMaxLogCount;
    }

    public String getPersistentFilePath() {
        return persistentFilePath;
    }

    /**
     * Stored exactly as written in the JSON; no directory is joined onto it in this class.
     */
    public void setPersistentFilePath(String persistentFilePath) {
        this.persistentFilePath = persistentFilePath;
    }

    public int getPersistent() {
        return persistent;
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public int getSendThreadCount() {
        return sendThreadCount;
    }

    public void setSendThreadCount(int sendThreadCount) {
        this.sendThreadCount = sendThreadCount;
    }

    public int getDropDelayLog() {
        return dropDelayLog;
    }

    public void setDropDelayLog(int dropDelayLog) {
        this.dropDelayLog = dropDelayLog;
    }

    public int getDropUnauthorizedLog() {
        return dropUnauthorizedLog;
    }

    public void setDropUnauthorizedLog(int dropUnauthorizedLog) {
        this.dropUnauthorizedLog = dropUnauthorizedLog;
    }

    public int getPersistentForceFlush() {
        return persistentForceFlush;
    }

    public void setPersistentForceFlush(int persistentForceFlush) {
        this.persistentForceFlush = persistentForceFlush;
    }

    @Override
    public String toString() {
        // Strings are quoted and ints are not, e.g. persistentFilePath='logs'; a missing path
        // prints as 'null'.
        return "AliConfig{" +
                "packetLogBytes=" + packetLogBytes +
                ", packetLogCount=" + packetLogCount +
                ", packetTimeout=" + packetTimeout +
                ", maxBufferLimit=" + maxBufferLimit +
                ", persistentMaxFileCount=" + persistentMaxFileCount +
                ", persistentMaxFileSize=" + persistentMaxFileSize +
                ", persistentMaxLogCount=" + persistentMaxLogCount +
                ", persistentFilePath='" + persistentFilePath + '\'' +
                ", persistent=" + persistent +
                ", sendThreadCount=" + sendThreadCount +
                ", dropDelayLog=" + dropDelayLog +
                ", dropUnauthorizedLog=" + dropUnauthorizedLog +
                ", persistentForceFlush=" + persistentForceFlush +
                '}';
    }
}
