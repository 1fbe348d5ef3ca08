package com.qq.e.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

/**
 * Query-parameter helpers for http(s) URLs.
 */
public class UrlUtil {

    /**
     * True unless the URL is http or https with a host.
     */
    public static boolean isInvalid(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
            || TextUtils.isEmpty(uri.getHost());
    }

    /**
     * Sets the parameter, replacing its value when present and appending it otherwise; first
     * tells whether it was present, second is the new URL.
     */
    public static Pair<Boolean, String> putParam(String url, String name, String value) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean found = false;
        for (String key : uri.getQueryParameterNames()) {
            boolean match = key.equals(name);
            found |= match;
            builder.appendQueryParameter(key, match ? value : uri.getQueryParameter(key));
        }
        if (!found) {
            builder.appendQueryParameter(name, value);
        }
        return new Pair<>(found, builder.build().toString());
    }

    public static boolean hasParamValue(String url, String name, String value) {
        return value.equals(Uri.parse(url).getQueryParameter(name));
    }

    public static String replaceParam(String url, String name, String value) {
        return putParam(url, name, value).second;
    }
}
