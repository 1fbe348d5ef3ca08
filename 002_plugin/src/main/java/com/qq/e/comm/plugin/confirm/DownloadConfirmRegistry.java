/*
 * Looks up the host's download-confirm listeners by an ad's trace id, from a single process-wide
 * map.
 */
package com.qq.e.comm.plugin.confirm;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's download-confirm listeners, by the ad's trace id.
 */
public class DownloadConfirmRegistry {

    private static final DownloadConfirmRegistry INSTANCE = new DownloadConfirmRegistry();

    private final Map<String, DownloadConfirmListener> listeners = new ConcurrentHashMap<>();

    public static DownloadConfirmRegistry getInstance() {
        return INSTANCE;
    }

    public DownloadConfirmListener getListener(String traceId) {
        // The null check is needed because ConcurrentHashMap rejects null keys; an unknown trace
        // id also gives null.
        return traceId == null ? null : listeners.get(traceId);
    }
}
