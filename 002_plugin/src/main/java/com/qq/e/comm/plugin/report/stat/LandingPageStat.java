/*
 * Forwards landing-page reports to ReportManager.
 */
package com.qq.e.comm.plugin.report.stat;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

/**
 * Landing-page events.
 */
public class LandingPageStat {

    public static void reportBlocked(int eventId, ClickStat stat) {
        ReportManager.reportEvent(eventId, stat);
    }

    /**
     * status becomes sub and code stays code, and the flag rides along as a param, e.g. "... sub=1
     * code=0 {autodownload=true}".
     */
    public static void reportJump(int eventId, boolean autoDownload, int status, ClickStat stat, int code) {
        ReportManager.reportEventDetail(eventId, stat, status, code,
            new ReportParams().put("autodownload", autoDownload));
    }
}
