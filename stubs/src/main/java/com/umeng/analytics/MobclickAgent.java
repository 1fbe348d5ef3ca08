/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent: keeps the page
 * collection mode and which pages are resumed, for a test to read. No network.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static PageMode pageCollectionMode;
    private static final Set<String> resumedPages = new LinkedHashSet<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }

    public static synchronized void onResume(Context context) {
        resumedPages.add(context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        resumedPages.remove(context.getClass().getName());
    }

    public static PageMode getPageCollectionMode() {
        return pageCollectionMode;
    }

    /** Class names of the pages resumed and not yet paused, in the order they were resumed. */
    public static synchronized List<String> getResumedPages() {
        return new ArrayList<>(resumedPages);
    }
}
