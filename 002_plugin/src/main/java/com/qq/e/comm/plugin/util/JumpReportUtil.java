package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.report.stat.ClickStat;

public class JumpReportUtil {

    /**
     * @param type 1 for the external browser, 2 for the in-app landing page
     */
    public static void reportJump(ClickStat stat, AdData ad, int type) {
        GdtLog.log("jump " + type + " pos=" + ad.getPosId() + " " + stat);
    }
}
