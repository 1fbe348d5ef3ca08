/*
 * Reports click events on an app's download and launch: trace sends a detailed report event
 * carrying the package name, while traceLaunch only writes a log line.
 */
package com.qq.e.comm.plugin.apkmanager.stat;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.stat.ClickStat;
import com.qq.e.comm.plugin.util.GdtLog;

/**
 * Trace events of clicks on an app's download and launch.
 */
public class ApkClickTrace {

    public static void trace(String pkg, int eventId, ClickStat stat) {
        ReportManager.reportEventDetail(eventId, stat, null, null, new ReportParams().put("pkg", pkg));
    }

    public static void traceLaunch(String pkg, ClickStat stat, boolean launched) {
        GdtLog.log("launch " + pkg + " " + stat + " launched=" + launched);
    }
}
