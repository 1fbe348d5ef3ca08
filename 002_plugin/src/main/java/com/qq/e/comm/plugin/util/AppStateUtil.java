/*
 * Decides whether this process counts as foreground by asking ActivityManager for its own memory
 * state.
 */
package com.qq.e.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;

public class AppStateUtil {

    public static boolean isForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Only IMPORTANCE_FOREGROUND counts; visible or service importance reads as background.
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
