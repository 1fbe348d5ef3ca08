package com.qq.e.comm.plugin.handler;

import com.qq.e.comm.plugin.util.GdtLog;

/**
 * Runs when the host went to the background after a launch: the launched app came up.
 */
class ResolveTask implements Runnable {

    private final LaunchAppHandler handler;

    ResolveTask(LaunchAppHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        GdtLog.log("launched app came up (" + handler.getClass().getSimpleName() + ")");
    }
}
