/*
 * Stand-in for the GDT ad SDK shell's com.qq.e.comm.managers.setting.GlobalSetting: holds the
 * settings the app gives it, for the stand-in SDK to read.
 */
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    private static Boolean enableCollectAppInstallStatus;
    private static Map<String, Boolean> agreeReadPrivacyInfo;
    private static Integer channel;
    private static Integer personalizedState;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = info;
    }

    public static void setChannel(int code) {
        channel = code;
    }

    /**
     * This stub only stores the state for reading back; in the real GDT SDK this setting switches
     * personalised ad recommendation on or off.
     */
    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static Boolean isEnableCollectAppInstallStatus() {
        return enableCollectAppInstallStatus;
    }

    public static Map<String, Boolean> getAgreeReadPrivacyInfo() {
        return agreeReadPrivacyInfo;
    }

    public static Integer getChannel() {
        return channel;
    }

    public static Integer getPersonalizedState() {
        return personalizedState;
    }
}
