/*
 * Receives the show, click, close, completion and skip events of a full-screen video ad and
 * ignores every one.
 */
package app.action;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class VideoAdInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    @Override
    public final void onAdShow() {
    }

    @Override
    public final void onAdVideoBarClick() {
    }

    @Override
    public final void onAdClose() {
    }

    @Override
    public final void onVideoComplete() {
    }

    @Override
    public final void onSkippedVideo() {
    }
}
