/*
 * Stand-in for the Umeng common SDK's com.umeng.commonsdk.UMConfigure: keeps what preInit and init
 * were given, for a test to read. No network.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static boolean preInitialised;
    private static boolean initialised;
    private static int deviceType;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        preInitialised = true;
    }

    public static void init(Context context, int type, String pushSecret) {
        deviceType = type;
        initialised = true;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isPreInitialised() {
        return preInitialised;
    }

    public static boolean isInitialised() {
        return initialised;
    }

    public static int getDeviceType() {
        return deviceType;
    }
}
