/*
 * Links app-ad clicks to preloaded fetch results: if a preload for the ad's key is still pending,
 * its future is handed to the request and false is returned; otherwise a fetch is dispatched at
 * once, the callback is told that preloading is finished, and true is returned.
 */
package com.qq.e.comm.plugin.handler;

import android.text.TextUtils;

import com.qq.e.comm.plugin.handler.callback.ActionCallback;
import com.qq.e.comm.plugin.model.FetchData;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.concurrent.Future;

class PreloadCacheHandler implements ClickHandler {

    @Override
    public boolean shouldHandle(ClickRequest req) {
        return req.isAppAd;
    }

    @Override
    public boolean handle(ClickRequest req, ActionCallback handler) {
        ReportManager.reportEvent(1101005, req.clickStat);
        final String preloadKey = req.adData.getPreloadKey();

        if (!TextUtils.isEmpty(preloadKey)) {
            Future<FetchData> future = PreloadCache.futures.get(preloadKey);
            if (future != null) { // 预加载请求还未结束
                req.setPreloadFuture(future); // 将预加载Future交给请求
                return false;
            }
        }

        // Reached when the preload key is empty or no future is stored for it.
        ReportManager.reportEvent(1101003, req.clickStat);
        FetchDispatcher.dispatch(true, 3, req);

        finishCallback(handler);

        return true;
    }

    private void finishCallback(ActionCallback handler) {
        // A null handler only skips the notification; the fetch has already been dispatched.
        if (handler == null) {
            return;
        }

        handler.onPreloadFinished();
    }
}
