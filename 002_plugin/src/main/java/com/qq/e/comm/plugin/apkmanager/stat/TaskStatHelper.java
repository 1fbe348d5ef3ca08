package com.qq.e.comm.plugin.apkmanager.stat;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.report.stat.DownloadStat;

public class TaskStatHelper {

    /**
     * The click status of the task's app, for the task to report with.
     */
    public static ClickStatusInfo buildStatInfo(ApkDownloadTask task) {
        return DownloadStat.getStatusInfo(task.getPackageName());
    }
}
