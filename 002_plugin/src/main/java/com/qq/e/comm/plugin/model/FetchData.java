package com.qq.e.comm.plugin.model;

/**
 * What a fetch of an ad's click URL brought back: the destination (landing page or APK URL) and
 * its title; requestCount counts the attempts, 0 when nothing was fetched.
 */
public class FetchData {

    public String destUrl;
    public String title;
    public int requestCount;
    private final boolean cached;

    public FetchData(boolean cached) {
        this.cached = cached;
    }

    /**
     * True when the fetch was made for the preload cache.
     */
    public boolean isCached() {
        return cached;
    }
}
