/*
 * Stand-in for the Umeng common SDK's com.umeng.commonsdk.UMConfigure: records that init ran, for
 * the SDK-start check to read. No network.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialised;

    public static void preInit(Context context, String key, String channelName) {
    }

    public static void init(Context context, int type, String pushSecret) {
        initialised = true;
    }

    public static boolean isInitialised() {
        return initialised;
    }
}
