/*
 * Reads a flag from the host's JSON click parameters.
 */
package com.qq.e.comm.plugin.handler;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the host's click parameters (a JSON object).
 */
class ClickParamUtil {

    /**
     * False for null or empty params, for text that is not a JSON object, and when the key is
     * absent, since optBoolean defaults to false.
     */
    static boolean shouldSkipDownloadSheet(String params) {
        if (TextUtils.isEmpty(params)) {
            return false;
        }
        try {
            return new JSONObject(params).optBoolean("skipDownloadSheet");
        } catch (JSONException e) {
            return false;
        }
    }
}
