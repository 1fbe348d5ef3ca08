/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent, an analytics service
 * that is not rebuilt: the calls the app makes are accepted and nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
