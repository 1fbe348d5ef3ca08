package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.model.AdData;

/**
 * Parameters a landing page gets from its ad.
 */
public class LandingUrlUtil {

    /**
     * Adds the ad's trace id, so the page can tell which click brought the visitor.
     */
    public static String appendParams(String url, AdData ad, boolean external) {
        return UrlUtil.putParam(url, "traceid", ad.getTraceId()).second;
    }
}
