package com.qq.e.comm.plugin.apkmanager.status;

/**
 * The states of an app's download. PAUSING is a pause asked for that the download has not reached
 * yet.
 */
public class ApkStatus {

    public static final int NONE = 0;
    public static final int DOWNLOADING = 1;
    public static final int PAUSING = 2;
    public static final int PAUSED = 3;
    public static final int COMPLETED = 4;
    public static final int FAILED = 5;
    public static final int INSTALLED = 6;

    public static boolean isInstalled(int status) {
        return status == INSTALLED;
    }

    public static boolean isDownloading(int status) {
        return status == DOWNLOADING;
    }

    public static boolean isPausing(int status) {
        return status == PAUSING;
    }

    public static boolean isPaused(int status) {
        return status == PAUSED;
    }

    public static boolean isCompleted(int status) {
        return status == COMPLETED;
    }
}
