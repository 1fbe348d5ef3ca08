package com.elnenia.ad;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Reads the Alipay promotion's config, kept as JSON in the default preferences.
 */
public class ZhifubaoUtils {
    /**
     * Never null: without a stored config the item is empty and show_ad is null.
     */
    public static ZhifubaoItem getZhifubaoItem(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("zhifubao_item", "");
        ZhifubaoItem item = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ZhifubaoItem.class);
        return item != null ? item : new ZhifubaoItem();
    }
}
