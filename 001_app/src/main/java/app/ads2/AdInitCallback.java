/*
 * Logs the ad SDK start result under one tag: a failure with its code and message, a success with
 * the SDK's own init flag.
 */
package app.ads2;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class AdInitCallback implements TTAdSdk.Callback {
    @Override
    public final void fail(int code, String msg) {
        Log.i("TTAdManagerHolder", "fail:  code = " + code + " msg = " + msg);
    }

    @Override
    public final void success() {
        Log.i("TTAdManagerHolder", "success: " + TTAdSdk.isInitSuccess());
    }
}
