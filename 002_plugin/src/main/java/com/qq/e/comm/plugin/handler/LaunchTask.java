/*
 * Logs, on a background thread, whether a launch attempt resolved, with the handler's class name.
 */
package com.qq.e.comm.plugin.handler;

import com.qq.e.comm.plugin.util.GdtLog;

/**
 * Records a launch attempt off the click's thread.
 */
class LaunchTask implements Runnable {

    private final LaunchAppHandler handler;
    private final boolean result;

    LaunchTask(LaunchAppHandler handler, boolean result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        GdtLog.log("launch attempt resolved=" + result + " (" + handler.getClass().getSimpleName() + ")");
    }
}
