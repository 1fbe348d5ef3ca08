package com.qq.e.comm.plugin.report.stat;

/**
 * Identifies a click in its report events; realtime is false for events batched after the click.
 */
public class ClickStat {

    private final String traceId;
    private boolean realtime = true;

    public ClickStat(String traceId) {
        this.traceId = traceId;
    }

    public ClickStat(ClickStat other) {
        this(other.traceId);
        realtime = other.realtime;
    }

    public void setRealtime(boolean realtime) {
        this.realtime = realtime;
    }

    @Override
    public String toString() {
        return "trace=" + traceId + (realtime ? "" : " batched");
    }
}
