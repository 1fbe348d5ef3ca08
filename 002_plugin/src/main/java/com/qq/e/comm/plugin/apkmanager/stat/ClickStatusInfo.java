package com.qq.e.comm.plugin.apkmanager.stat;

/**
 * How the last click on an app's download came about.
 */
public class ClickStatusInfo {

    public int downloadMode;
    public int launchState;
    public int clickType;
    public int clickArea;
    public int clickSource;
    public int entryType;

    @Override
    public String toString() {
        return "mode=" + downloadMode + " launch=" + launchState + " type=" + clickType + " area=" + clickArea
            + " source=" + clickSource + " entry=" + entryType;
    }
}
