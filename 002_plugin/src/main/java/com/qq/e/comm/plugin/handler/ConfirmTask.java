/*
 * Builds the download task from the handler's app identity and registers and starts it with
 * ApkManager, to run once the download is confirmed.
 */
package com.qq.e.comm.plugin.handler;

import com.qq.e.comm.plugin.apkmanager.ApkManager;

/**
 * Creates the confirmed download's task and starts it.
 */
class ConfirmTask implements Runnable {

    private final ApkDownloadHandler handler;

    ConfirmTask(ApkDownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ApkManager.getInstance().startTask(handler.createDownloadTask(handler.getAppIdentityOrDefault()));
    }
}
