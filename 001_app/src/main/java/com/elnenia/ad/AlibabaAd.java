/*
 * Tells whether the Alipay app is installed by asking the package manager for that package; a
 * lookup miss means it is not installed.
 */
package com.elnenia.ad;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Alipay checks for the Alipay promotion.
 */
public class AlibabaAd {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
