/*
 * Collects one metric's id, cost, result and click identity through setters, then renders them as
 * one text line for ReportManager.reportMetric.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.report.stat.ClickStat;

/**
 * A timed measurement (cost in ms and a result) reported for a click.
 */
public class MetricEvent {

    private final int eventId;
    private long costTime;
    private int result;
    private ClickStat clickStat;

    public MetricEvent(int eventId) {
        this.eventId = eventId;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setClickStat(ClickStat clickStat) {
        this.clickStat = clickStat;
    }

    @Override
    public String toString() {
        // For example, id 7, trace t1, cost 12 and result 0 give "7 trace=t1 cost=12ms result=0";
        // an unset ClickStat prints as null.
        return eventId + " " + clickStat + " cost=" + costTime + "ms result=" + result;
    }
}
