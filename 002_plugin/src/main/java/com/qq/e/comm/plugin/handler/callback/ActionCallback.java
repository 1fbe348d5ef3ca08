package com.qq.e.comm.plugin.handler.callback;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.model.AdData;

/**
 * The host's side of a click: the handlers ask it to open pages and show dialogs, and tell it
 * what became of the click.
 */
public interface ActionCallback {

    void openLandingPage(String url, AdData ad);

    void openBrowser(String url);

    void openNativeAppPage(AdData ad);

    void openAppPage(AdData ad);

    void onPreloadFinished();

    void onHandled(boolean handled);

    void showLaunchDialog(String appLabel, DialogCallback callback);

    /**
     * @param listener the host's confirm listener for this ad, or null for the SDK's own dialog
     * @param apkStatus the download's ApkStatus when the dialog opens
     */
    void showDownloadDialog(AdData ad, DownloadConfirmListener listener, DialogCallback callback, int apkStatus);
}
