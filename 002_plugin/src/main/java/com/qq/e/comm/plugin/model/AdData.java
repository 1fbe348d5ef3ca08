/*
 * Holds one ad's identity, its placement id and trace id, which are fixed at construction. Callers
 * attach optional app, landing-page and verification data through setters. Anything left unset
 * stays null or 0, so readers must check it before use.
 */
package com.qq.e.comm.plugin.model;

/**
 * One ad as the click handlers see it.
 */
public class AdData {

    private final String posId;
    private final String traceId;
    private AppInfo appInfo;
    private LandingPageInfo landingPageInfo;
    private PackageVerifyConfig packageVerifyConfig;
    private long clickTime;

    public AdData(String posId, String traceId) {
        this.posId = posId;
        this.traceId = traceId;
    }

    public String getPosId() {
        return posId;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Click fetches of this ad are kept in the preload cache under its trace id.
     */
    public String getPreloadKey() {
        // This returns the same value as getTraceId, which is why ClickChainTest seeds the cache
        // by trace id; two ads built with one trace id share a cache entry.
        return traceId;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public LandingPageInfo getLandingPageInfo() {
        return landingPageInfo;
    }

    public void setLandingPageInfo(LandingPageInfo landingPageInfo) {
        this.landingPageInfo = landingPageInfo;
    }

    public PackageVerifyConfig getPackageVerifyConfig() {
        return packageVerifyConfig;
    }

    public void setPackageVerifyConfig(PackageVerifyConfig packageVerifyConfig) {
        this.packageVerifyConfig = packageVerifyConfig;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }
}
