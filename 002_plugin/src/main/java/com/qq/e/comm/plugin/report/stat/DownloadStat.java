/*
 * Keeps one ClickStatusInfo per download key for the life of the process and forwards download
 * reports to ReportManager. Each call's numbers are mapped onto the report's sub and code slots.
 */
package com.qq.e.comm.plugin.report.stat;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.stat.ClickStatusInfo;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Download events, and the click status of each download key (one live object per key).
 */
public class DownloadStat {

    /**
     * Entries are added but never removed, so every key ever asked for stays in memory.
     */
    private static final Map<String, ClickStatusInfo> STATUS_INFOS = new HashMap<>();

    /**
     * Synchronized, so two threads asking for a new key at once still share one object; the first
     * call creates it.
     */
    public static synchronized ClickStatusInfo getStatusInfo(String key) {
        ClickStatusInfo info = STATUS_INFOS.get(key);
        if (info == null) {
            info = new ClickStatusInfo();
            STATUS_INFOS.put(key, info);
        }
        return info;
    }

    public static void reportDialogAction(int eventId, int clickType, int source, ClickStat stat) {
        // clickType goes in as sub and source as code, with no extra params.
        ReportManager.reportEventDetail(eventId, stat, clickType, source, null);
    }

    public static void reportTaskAction(int eventId, ApkDownloadTask task, int action, int source) {
        // No ClickStat is passed here, so the line shows "null" where the trace would be; task
        // must be non-null for its package name.
        ReportManager.reportEventDetail(eventId, null, action, source,
            new ReportParams().put("pkg", task.getPackageName()));
    }

    public static void reportClick(int eventId, int clickType, ClickStat stat) {
        ReportManager.reportEventDetail(eventId, stat, clickType, null, null);
    }
}
