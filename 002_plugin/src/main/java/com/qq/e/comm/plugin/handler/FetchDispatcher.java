package com.qq.e.comm.plugin.handler;

import android.text.TextUtils;

import com.qq.e.comm.plugin.model.FetchData;
import com.qq.e.comm.plugin.util.GdtLog;
import com.qq.e.comm.plugin.util.ThreadPools;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Fetches an ad's click URL in the background; the click server answers with the ad's destination
 * as JSON {"dest_url", "title"}.
 */
class FetchDispatcher {

    /**
     * Attaches the fetch to the request; with cache, also keeps it in PreloadCache for later
     * clicks on the ad (a fetch that fails is dropped from there).
     *
     * @param tries attempts before giving up
     */
    static void dispatch(final boolean cache, final int tries, final ClickRequest req) {
        final String key = req.adData.getPreloadKey();
        final FutureTask<FetchData> task = new FutureTask<>(new Callable<FetchData>() {
            @Override
            public FetchData call() {
                FetchData data = fetch(req.clickUrl, tries, cache);
                if (TextUtils.isEmpty(data.destUrl) && key != null) {
                    PreloadCache.futures.remove(key);
                }
                return data;
            }
        });
        if (cache && !TextUtils.isEmpty(key)) {
            PreloadCache.futures.put(key, task);
        }
        req.setPreloadFuture(task);
        ThreadPools.BACKGROUND.execute(task);
    }

    private static FetchData fetch(String clickUrl, int tries, boolean cache) {
        FetchData data = new FetchData(cache);
        while (data.requestCount < tries) {
            data.requestCount++;
            try (InputStream in = new URL(clickUrl).openStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                JSONObject json = new JSONObject(body.toString("UTF-8"));
                data.destUrl = json.optString("dest_url");
                data.title = json.optString("title");
                break;
            } catch (IOException | JSONException e) {
                GdtLog.logError("click fetch " + data.requestCount + " failed: " + clickUrl, e);
            }
        }
        return data;
    }
}
