package com.qq.e.comm.plugin.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * The plugin's settings and environment, on the context the SDK shell was given.
 */
public class SdkCore {

    private static final SdkCore INSTANCE = new SdkCore();

    private final Settings settings = new Settings();
    private final Environment environment = new Environment();

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public Environment getEnvironment() {
        return environment;
    }

    /**
     * Settings by placement, kept in the "gdt_settings" preferences as "key_posId".
     */
    public static class Settings {

        public int getInt(String key, String posId, int defValue) {
            return GDTAdSdk.getContext().getSharedPreferences("gdt_settings", Context.MODE_PRIVATE)
                .getInt(key + "_" + posId, defValue);
        }
    }

    public static class Environment {

        private final Network network = new Network();

        public Network getNetwork() {
            return network;
        }
    }

    public static class Network {

        /**
         * The active network's ConnectivityManager type, -1 when there is none.
         */
        public int getType() {
            ConnectivityManager cm = (ConnectivityManager) GDTAdSdk.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info == null ? -1 : info.getType();
        }
    }
}
