/*
 * Drives a full-screen video ad for the main activity. When the ad loads, it is stored on the
 * activity and given an interaction listener. When its video is cached, it is shown and the
 * reference is cleared.
 */
package app.action;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.elnenia.currency.ui.MainActivity;

public final class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final MainActivity activity;

    public FullScreenVideoLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        this.activity.fullScreenAd = ad;
        this.activity.fullScreenAd.setFullScreenVideoAdInteractionListener(new VideoAdInteractionListener());
    }

    @Override
    public final void onFullScreenVideoCached() {
        MainActivity activity = this.activity;
        // The null check and the reset after showing keep one loaded ad from being shown twice if
        // the cached callback fires again.
        if (activity.fullScreenAd != null) {
            activity.fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            activity.fullScreenAd = null;
        }
    }

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }
}
