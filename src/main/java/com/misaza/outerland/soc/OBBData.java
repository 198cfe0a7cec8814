/*
 * Holds a static table with one file descriptor, giving a main-file flag, a version string and a
 * size in bytes, all read through public final fields.
 */
package com.misaza.outerland.soc;

public class OBBData {
    public static final String AppType = "";
    public static final XAPKFile[] xAPKS = {new XAPKFile(true, "5677", 1060766799L)};

    public static class XAPKFile {
        public final long mFileSize;
        public final String mFileVersion;
        public final boolean mIsMain;

        XAPKFile(boolean isMain, String fileVersion, long fileSize) {
            this.mIsMain = isMain;
            this.mFileVersion = fileVersion;
            this.mFileSize = fileSize;
        }
    }
}
