/*
 * Stand-in for the GDT ad SDK shell (com.qq.e.comm.managers.GDTAdSdk), an ad service that is not
 * rebuilt: it keeps the app id it was given and answers start() with onStartSuccess once
 * initialised, onStartFailed otherwise. No network.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static Context context;
    private static String appId;
    private static boolean started;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context appContext, String id) {
        context = appContext;
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (appId == null) {
            started = false;
            listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
        } else {
            started = true;
            listener.onStartSuccess();
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static Context getContext() {
        return context;
    }
}
