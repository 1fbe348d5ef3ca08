package com.qq.e.comm.plugin.util;

import android.content.Context;

public class LaunchCheckUtil {

    /**
     * Android blocks activity starts from an app in the background.
     */
    public static boolean isLaunchBlocked(Context context) {
        return !AppStateUtil.isForeground(context);
    }
}
