package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.core.SdkCore;
import com.qq.e.comm.plugin.model.AdData;

public class BrowserUtil {

    /**
     * True when the ad's placement has the "extbrowser" setting at 1: its landing pages open in
     * the external browser.
     */
    public static boolean shouldOpenExternal(AdData ad) {
        return SdkCore.getInstance().getSettings().getInt("extbrowser", ad.getPosId(), 0) == 1;
    }
}
