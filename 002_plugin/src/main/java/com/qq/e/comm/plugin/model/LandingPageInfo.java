package com.qq.e.comm.plugin.model;

import android.text.TextUtils;

/**
 * Landing-page data preloaded with the ad: a jump URL used instead of the fetched one when
 * present, and the destination and title used for a download when present.
 */
public class LandingPageInfo {

    private final String jumpUrl;
    private final String title;
    private final String destUrl;

    public LandingPageInfo(String jumpUrl, String title, String destUrl) {
        this.jumpUrl = jumpUrl;
        this.title = title;
        this.destUrl = destUrl;
    }

    public boolean useJumpPreload() {
        return !TextUtils.isEmpty(jumpUrl);
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isPreloadEnabled() {
        return !TextUtils.isEmpty(destUrl);
    }

    public String getTitle() {
        return title;
    }

    public String getDestUrl() {
        return destUrl;
    }
}
