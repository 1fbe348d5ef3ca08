/*
 * Carries one ad click through ClickChain: the host's flags and URLs, the handlers' shared state,
 * and an optional background fetch of the click URL. A handler attaches the fetch with
 * setPreloadFuture, and later readers block in getFetchData until it finishes. Both methods lock
 * the request, so a future is set and consumed by one thread at a time.
 */
package com.qq.e.comm.plugin.handler;

import android.content.Context;

import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.FetchData;
import com.qq.e.comm.plugin.report.stat.ClickStat;
import com.qq.e.comm.plugin.util.GdtLog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * One click on an ad, as the host describes it, walked through ClickChain.
 */
public class ClickRequest {

    public boolean allowLandingPage;
    public boolean isAppAd;
    public boolean forceLandingPage;
    public boolean directJump;
    public boolean useNativeAppPage;
    public boolean canLaunchApp;
    public boolean needLaunchConfirm;
    public boolean fromButton;
    public boolean needComplianceConfirm;
    public boolean downloadHandled;
    public boolean skipDownloadConfirm;
    public boolean skipPackageVerify;
    /** Null for no package verification. */
    public Boolean verifyFlag;
    public int landingEventId;
    public int apkStatus;
    public int clickMode;
    public int clickArea;
    /**
     * Stamped when the request is built, which marks when the click happened.
     */
    public final long createTime = System.currentTimeMillis();
    public ClickStat clickStat;
    public final AdData adData;
    public final Context context;
    public String clickUrl;
    public String deeplinkUrl;
    public String clickParams;

    /**
     * Starts as an empty, non-cached result, so getFetchData has something to return when no fetch
     * is attached or the fetch fails.
     */
    private FetchData fetchData = new FetchData(false);
    private Future<FetchData> preloadFuture;

    public ClickRequest(Context context, AdData adData, String clickUrl) {
        this.context = context;
        this.adData = adData;
        this.clickUrl = clickUrl;
        // Needs a non-null adData, since its trace id is read here.
        clickStat = new ClickStat(adData.getTraceId());
    }

    /**
     * The click URL's fetched data, waiting for an attached fetch to finish; empty when nothing
     * was fetched, never null.
     */
    public synchronized FetchData getFetchData() {
        if (preloadFuture != null) {
            try {
                // Blocks the calling thread until the fetch finishes; on failure the previous
                // fetchData is kept.
                fetchData = preloadFuture.get();
            } catch (InterruptedException | ExecutionException e) {
                GdtLog.logError("click fetch failed", e);
            }
            // Cleared even after a failure, so later calls return at once instead of waiting
            // again.
            preloadFuture = null;
        }
        return fetchData;
    }

    synchronized void setPreloadFuture(Future<FetchData> future) {
        // A future set before the previous one was read replaces it.
        preloadFuture = future;
    }
}
