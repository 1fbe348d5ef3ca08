package com.elnenia.ad;

/**
 * The Alipay promotion's config; show_ad lists the channels that show it.
 */
public class ZhifubaoItem {
    private String show_ad;

    public String getShow_ad() {
        return show_ad;
    }
}
