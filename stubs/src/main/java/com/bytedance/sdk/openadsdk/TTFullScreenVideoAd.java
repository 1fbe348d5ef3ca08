/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd: showing it
 * records the scene and reports onAdShow to the interaction listener; no video plays.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    private final AdSlot adSlot;
    private FullScreenVideoAdInteractionListener interactionListener;
    private TTAdConstant.RitScenes shownScene;
    private int showCount;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        shownScene = scene;
        showCount++;
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public TTAdConstant.RitScenes getShownScene() {
        return shownScene;
    }

    public int getShowCount() {
        return showCount;
    }
}
