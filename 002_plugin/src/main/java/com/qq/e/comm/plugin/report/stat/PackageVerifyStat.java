/*
 * Forwards verification reports to ReportManager, tagged with the ad's placement id.
 */
package com.qq.e.comm.plugin.report.stat;

import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

/**
 * Package-verification events.
 */
public class PackageVerifyStat {

    public static void report(int eventId, ClickStat stat, AdData ad) {
        // sub and code print as null; ad must not be null.
        ReportManager.reportEventDetail(eventId, stat, null, null, new ReportParams().put("pos", ad.getPosId()));
    }
}
