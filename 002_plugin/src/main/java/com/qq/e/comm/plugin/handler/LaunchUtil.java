/*
 * Opens an app through its deeplink: builds a VIEW intent, resolves it and starts it.
 */
package com.qq.e.comm.plugin.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.qq.e.comm.plugin.util.GdtLog;

/**
 * Opens an app by its deeplink.
 */
class LaunchUtil {

    static Intent buildIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Null when no activity matches; MATCH_DEFAULT_ONLY limits the check to activities that
     * startActivity can reach with this implicit intent.
     */
    static ResolveInfo resolve(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * Only ActivityNotFoundException is turned into false; any other exception from startActivity
     * reaches the caller.
     */
    static boolean launch(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            GdtLog.logError("no app for " + intent.getData(), e);
            return false;
        }
    }
}
