/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdNative: a full-screen video load
 * answers on the main looper, with onError while TTAdSdk has not started, otherwise with a new ad
 * through onFullScreenVideoAdLoad and then both onFullScreenVideoCached forms. No network.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    private TTFullScreenVideoAd lastLoadedAd;

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    TTAdNative() {
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isInitSuccess()) {
                    listener.onError(-1, "TTAdSdk has not started");
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                lastLoadedAd = ad;
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public TTFullScreenVideoAd getLastLoadedAd() {
        return lastLoadedAd;
    }
}
