/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.AnalyticsConfig: getChannel reads the
 * channel from the manifest's UMENG_CHANNEL meta-data, as the SDK does. No network.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

    /**
     * The UMENG_CHANNEL meta-data of the application, or null when it is absent or unreadable.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                return channel == null ? null : channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
}
