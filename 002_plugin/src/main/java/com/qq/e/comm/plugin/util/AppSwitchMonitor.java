/*
 * Registers a one-shot activity-lifecycle listener on the host Application. The first
 * onActivityStopped from any of its activities unregisters the listener and runs the task on the
 * thread that delivers lifecycle callbacks. The singleton holds no state, so each register call
 * adds its own listener.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Runs a task once when the host's activity stops after a launch, that is when the launched app
 * came up.
 */
public class AppSwitchMonitor {

    private static final AppSwitchMonitor INSTANCE = new AppSwitchMonitor();

    public static AppSwitchMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false when there is no application to watch.
     */
    public boolean register(final Runnable task) {
        Context context = GDTAdSdk.getContext();
        // A missing SDK context and an application context that is not an Application both end
        // here, and the task is then never run.
        if (context == null || !(context.getApplicationContext() instanceof Application)) {
            return false;
        }
        final Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                // Unregistering first keeps the task to one run, even if it throws. Any activity
                // stopping fires it, not only the one that launched something.
                app.unregisterActivityLifecycleCallbacks(this);
                task.run();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return true;
    }
}
