/*
 * Opens the advertised app through the request's deeplink. handle resolves an intent for the
 * deeplink and either launches at once or, when needLaunchConfirm is set, shows a launch dialog
 * whose callbacks come back to this object; onConfirm performs the launch, updates download click
 * statistics for app ads and queues background work. The fields set in handle (request, listener,
 * reporter, intent and resultCode) are read by the callbacks, so handle must run first. Each
 * outcome is reported with resultCode and a reason code.
 */
package com.qq.e.comm.plugin.handler;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.qq.e.comm.plugin.apkmanager.stat.ApkClickTrace;
import com.qq.e.comm.plugin.apkmanager.stat.ClickStatusInfo;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.handler.callback.ActionCallback;
import com.qq.e.comm.plugin.handler.callback.DialogCallback;
import com.qq.e.comm.plugin.model.AppInfo;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.stat.ClickStat;
import com.qq.e.comm.plugin.report.stat.DownloadStat;
import com.qq.e.comm.plugin.util.AppStateUtil;
import com.qq.e.comm.plugin.util.AppSwitchMonitor;
import com.qq.e.comm.plugin.util.LaunchCheckUtil;
import com.qq.e.comm.plugin.util.ThreadPools;

class LaunchAppHandler implements ClickHandler, DialogCallback {

    private long startTime;
    /**
     * Stays -1 when the intent resolves; becomes 1 when it does not resolve but the APK status is
     * installed, and 2 when it does not resolve otherwise. It is sent with every success and
     * failure report.
     */
    private int resultCode = -1;
    /**
     * A copy of the request's click stat with realtime reporting turned off, used for all of this
     * handler's reports.
     */
    private ClickStat reporter;
    private Intent intent;

    private ClickRequest request;
    private ActionCallback listener;

    @Override
    public boolean shouldHandle(ClickRequest request) {
        return request.canLaunchApp;
    }

    @Override
    public void onDialogShow(boolean cancelable) {

    }

    @Override
    public void onCancel() {
        ReportManager.reportEvent(4002017, reporter);
        reportLaunch(false, 3);
    }

    @Override
    public boolean onConfirm() {
        // The ResolveTask is registered before launching; a failed registration is reported with a
        // foreground flag of 1 or 0, but the launch still goes ahead.
        boolean registered = AppSwitchMonitor.getInstance().register(new ResolveTask(this));
        if (!registered) {
            // 没成功
            int intResult = AppStateUtil.isForeground(request.context) ? 1 : 0;
            ReportManager.reportEventDetail(9130007, reporter, intResult, 2, null);
        }
        boolean launch = LaunchUtil.launch(request.context, intent);
        // startTime is taken right after the launch call returns.
        startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onHandled(true);
        }
        if (request.isAppAd && request.adData.getAppInfo() != null) {
            String downloadKey = request.adData.getAppInfo().getPackageName();
            ClickStatusInfo onclickStatusInfo = DownloadStat.getStatusInfo(downloadKey);
            // Mode 4 marks a launch that went through the confirmation dialog, and 1 marks a
            // direct launch.
            onclickStatusInfo.downloadMode = request.needLaunchConfirm ? 4 : 1;
            onclickStatusInfo.launchState = 1;
            ApkClickTrace.traceLaunch(downloadKey, reporter, launch);
        }

        // The background task receives true here, while handle submits one with false when the
        // intent does not resolve.
        launchInBackground(true);
        // A false result from LaunchUtil.launch is reported as a failure with reason 2.
        reportLaunch(launch, launch ? 0 : 2);
        if (request.needLaunchConfirm) {
            ReportManager.reportEvent(4002009, reporter);
        }
        return true;
    }

    private void launchInBackground(boolean result) {
        ThreadPools.BACKGROUND.submit(new LaunchTask(this, result));
    }

    @Override
    public void onDialogDismiss(boolean confirm) {
        // Dismissal without confirming is reported with reason 4, while onCancel uses reason 3.
        if (!confirm) {
            reportLaunch(false, 4);
        }
    }

    @Override
    public boolean handle(ClickRequest req, ActionCallback handler) {
        request = req;
        listener = handler;
        reporter = new ClickStat(req.clickStat);
        reporter.setRealtime(false);
        // A null result sends the start event before any resolution is attempted.
        reportLaunch(null, 0);
        Intent intent = this.intent = LaunchUtil.buildIntent(req.context, req.deeplinkUrl);
        PackageManager pm = req.context.getPackageManager();
        ResolveInfo ri = LaunchUtil.resolve(req.context, intent);
        if (ri == null) {
            // 不成功
            launchInBackground(false);
            if (ApkStatus.isInstalled(req.apkStatus)) {
                resultCode = 1;
            } else if (LaunchCheckUtil.isLaunchBlocked(req.context)) {
                reportLaunch(false, 1);
                return false;
            } else {
                resultCode = 2;
            }
        }
        dispatchResult(pm, ri, handler);
        return true;
    }

    private void dispatchResult(PackageManager pm, ResolveInfo ri, ActionCallback handler) {
        // If confirmation is needed but no handler exists, nothing is launched, yet handle still
        // returns true.
        if (!request.needLaunchConfirm) {
            onConfirm();
        } else if (handler != null) {
            handler.showLaunchDialog(getAppLabel(pm, ri), this);
            ReportManager.reportEvent(4002007, reporter);
        }
    }

    /**
     * 获取应用的label
     *
     * @param pm PackageManager
     * @param ri ResolveInfo
     * @return 应用的label
     */
    private String getAppLabel(PackageManager pm, ResolveInfo ri) {
        // The result is empty when ri has no label and the ad has no app info.
        String appName = "";
        if (ri != null) {
            CharSequence cs = ri.loadLabel(pm);
            if (!TextUtils.isEmpty(cs)) {
                appName = cs.toString();
            }
        }

        if (TextUtils.isEmpty(appName)) {
            // 如果appName为空，则使用广告数据中的应用名
            AppInfo appInfo = request.adData.getAppInfo();
            appName = appInfo != null ? appInfo.getAppName() : "";
        }
        return appName;
    }

    private String getPackageName() {
        AppInfo appInfo = request.adData.getAppInfo();
        return appInfo != null ? appInfo.getPackageName() : null;
    }

    private void reportLaunch(Boolean success, int code) {
        // Null sends the start event; true sends resultCode with reason 0; false sends resultCode
        // with the given reason.
        if (success == null) {
            ReportManager.reportEvent(4002001, reporter);
            return;
        }
        if (success) {
            ReportManager.reportEventDetail(4002011, reporter, resultCode, 0, null);
        } else {
            ReportManager.reportEventDetail(4002012, reporter, resultCode, code, null);
        }
    }
}
