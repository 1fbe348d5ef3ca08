/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk, an ad service that is not
 * rebuilt: start answers through the Callback (success once initialised,
 * fail otherwise), updateAdConfig keeps the config data. No network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static boolean initialised;
    private static String configData;
    private static boolean started;
    private static final TTAdManager adManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context appContext, TTAdConfig adConfig) {
        initialised = true;
        configData = adConfig.getData();
    }

    public static void start(Callback callback) {
        if (!initialised) {
            started = false;
            callback.fail(-1, "init was not called");
        } else {
            started = true;
            callback.success();
        }
    }

    public static boolean isInitSuccess() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    /** Keeps the data of the given config; its other settings are not applied after init. */
    public static void updateAdConfig(TTAdConfig adConfig) {
        configData = adConfig.getData();
    }

    public static String getConfigData() {
        return configData;
    }
}
