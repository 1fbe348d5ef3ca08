/*
 * Logs, on a background thread, whether package verification passed, with the click's stat and the
 * name of the handler class that ran the check.
 */
package com.qq.e.comm.plugin.handler;

import com.qq.e.comm.plugin.util.GdtLog;

/**
 * Records a package verification off the click's thread.
 */
class BackgroundTask implements Runnable {

    private final PackageVerifyHandler handler;
    private final ClickRequest req;
    private final boolean success;

    BackgroundTask(PackageVerifyHandler handler, ClickRequest req, boolean success) {
        this.handler = handler;
        this.req = req;
        this.success = success;
    }

    @Override
    public void run() {
        GdtLog.log("package verify " + (success ? "passed" : "failed") + " " + req.clickStat
            + " (" + handler.getClass().getSimpleName() + ")");
    }
}
