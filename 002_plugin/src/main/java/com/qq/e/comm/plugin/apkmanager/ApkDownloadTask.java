/*
 * Holds one app download as ApkManager tracks it. It stores the APK URL, the app's names, icon and
 * package, and the network type given at creation, plus a status that ApkManager changes as the
 * download runs. Launch details are attached later through setLaunchInfo.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.apkmanager.stat.ClickStatusInfo;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.model.AdData;

/**
 * One app's download: the APK's URL (the click's destination), the app it installs, and its
 * ApkStatus.
 */
public class ApkDownloadTask {

    /**
     * Package-private so that ApkManager's download thread can open it directly.
     */
    final String url;
    /**
     * Volatile because the download thread and callers of ApkManager read it without holding the
     * manager's lock.
     */
    volatile int status = ApkStatus.NONE;
    private final String launchName;
    private final String appName;
    private final String iconUrl;
    private final String packageName;
    private final int netType;
    private AdData adData;
    private String deeplink;
    private ClickStatusInfo statInfo;
    private boolean autoLaunch;

    public ApkDownloadTask(AdData adData, String launchName, String appName, String url, String iconUrl,
                           String packageName, int netType) {
        this.adData = adData;
        this.launchName = launchName;
        this.appName = appName;
        this.url = url;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.netType = netType;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * adData is not final, so a later click can swap in newer ad data for the same download.
     */
    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    /**
     * What to open once the app is installed.
     */
    public void setLaunchInfo(String deeplink, ClickStatusInfo statInfo, boolean autoLaunch) {
        this.deeplink = deeplink;
        this.statInfo = statInfo;
        this.autoLaunch = autoLaunch;
    }

    @Override
    public String toString() {
        // ApkManager logs this string on every status change; statInfo prints as "null" until
        // setLaunchInfo has run.
        return packageName + " (" + appName + ", " + launchName + ") " + url + " net=" + netType + " status=" + status
            + " [" + statInfo + "]";
    }
}
