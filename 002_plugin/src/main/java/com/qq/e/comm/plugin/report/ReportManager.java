/*
 * Turns each report call into one GdtLog line built from the event id, the ClickStat text and any
 * extras. ClickChainTest reads these lines back from the log, so the exact layout is part of what
 * it checks.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.report.stat.ClickStat;
import com.qq.e.comm.plugin.util.GdtLog;

/**
 * Report events and metrics; they go to the log (GdtLog), one line each: "event <id> <stat> ...".
 */
public class ReportManager {

    public static void reportEvent(int eventId, ClickStat stat) {
        GdtLog.log("event " + eventId + " " + stat);
    }

    public static void reportEventDetail(int eventId, ClickStat stat, Integer subType, Integer code,
                                         ReportParams params) {
        // A null subType or code prints as "null", and params are left out when null; eventId
        // 1100207 with sub 0, code 14 and no params logs "event 1100207 trace=x sub=0 code=14".
        GdtLog.log("event " + eventId + " " + stat + " sub=" + subType + " code=" + code
            + (params == null ? "" : " " + params));
    }

    public static void reportEventWithValue(int eventId, ClickStat stat, int value) {
        GdtLog.log("event " + eventId + " " + stat + " value=" + value);
    }

    public static void reportAbnormal(int eventId, ClickStat stat, int type) {
        GdtLog.log("abnormal " + eventId + " " + stat + " type=" + type);
    }

    public static void reportMetric(MetricEvent event) {
        GdtLog.log("metric " + event);
    }
}
