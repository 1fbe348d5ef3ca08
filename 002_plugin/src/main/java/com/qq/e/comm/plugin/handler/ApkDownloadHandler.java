/*
 * Handles clicks on app-download ads: shouldHandle stores the request, its app info and the
 * package name used as the download key, and handle then pauses, resumes or starts a download
 * depending on the task status read from ApkManager. Starting a download may go through a
 * confirmation dialog whose callbacks (onDialogShow, onConfirm, onCancel, onDialogDismiss) come
 * back to this same object and share the confirmed flag, the download key and the status snapshot.
 * Because handle reads fields set by shouldHandle, shouldHandle must run first on the same
 * instance. confirmDownload hands the start of a download to a ConfirmTask on the background pool,
 * and most steps record click traces and download statistics keyed by the package name.
 */
package com.qq.e.comm.plugin.handler;

import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.stat.ApkClickTrace;
import com.qq.e.comm.plugin.apkmanager.stat.ClickStatusInfo;
import com.qq.e.comm.plugin.apkmanager.stat.TaskStatHelper;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.confirm.DownloadConfirmRegistry;
import com.qq.e.comm.plugin.core.SdkCore;
import com.qq.e.comm.plugin.handler.callback.ActionCallback;
import com.qq.e.comm.plugin.handler.callback.DialogCallback;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AppInfo;
import com.qq.e.comm.plugin.model.FetchData;
import com.qq.e.comm.plugin.model.LandingPageInfo;
import com.qq.e.comm.plugin.report.MetricEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.stat.DownloadStat;
import com.qq.e.comm.plugin.util.GdtLog;
import com.qq.e.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.util.ToastUtil;

class ApkDownloadHandler implements ClickHandler, DialogCallback {

    /**
     * Set once the user accepts the first dialog, or when handle shows the dialog for a download
     * that is already running; after that, onConfirm controls the existing task through
     * resumeDownload instead of starting a new one, and the show, cancel and dismiss callbacks
     * record their confirmed variants. It is never cleared.
     */
    private boolean confirmed;
    /**
     * Package name of the advertised app, assigned inside the condition in shouldHandle; it is the
     * key for ApkManager tasks, click traces and the shared ClickStatusInfo.
     */
    private String downloadKey;
    /**
     * Snapshot of the task status from ApkManager, refreshed by handle and onConfirm and passed to
     * the dialog; it does not follow later status changes by itself.
     */
    private int downloadStatus;
    private int clickType;
    private ClickRequest request;
    private AppInfo appInfo;
    private boolean preloadEnabled;
    private ActionCallback dialogHandler;
    /**
     * Null until shouldAddDac first needs it, then holds the cached result of the "adddac" setting
     * for the rest of this handler's life.
     */
    private Boolean dacAllowed;

    @Override
    public void onCancel() {
        // The two dialog kinds record different cancel traces, and only a cancelled first-download
        // dialog also reports a dialog action.
        if (confirmed) {
            ApkClickTrace.trace(downloadKey, 1100952, request.clickStat);
        } else {
            ApkClickTrace.trace(downloadKey, 1100912, request.clickStat);
            DownloadStat.reportDialogAction(4001027, clickType, 104, request.clickStat);
        }
    }

    @Override
    public boolean onConfirm() {
        // Re-read the status because the task may have changed while the dialog was open.
        downloadStatus = ApkManager.getInstance().getStatus(downloadKey);

        // A second confirmation, or one on the dialog shown for a running task, acts on the
        // existing task rather than starting another download.
        if (confirmed) {
            return resumeDownload(downloadStatus);
        }

        // The flag is set before the download starts so that any later confirmation takes the
        // resumeDownload path.
        confirmed = true;
        confirmDownload();
        ApkClickTrace.trace(downloadKey, 1100911, request.clickStat);
        DownloadStat.reportDialogAction(4001026, clickType, 104, request.clickStat);
        // The caller receives true when the task is already completed, otherwise the per-position
        // setting read by shouldAddDac.
        return shouldAddDac(downloadStatus);
    }

    /**
     * Attaches this click's ad data to the existing task before resuming; the action report is
     * skipped when no task exists, but ApkManager.resumeTask is called either way and its result
     * returned.
     */
    private boolean resumeTask(String downloadKey) {
        ApkDownloadTask task = ApkManager.getInstance().getTask(downloadKey);
        if (task != null) {
            task.setAdData(request.adData);
            DownloadStat.reportTaskAction(4001005, task, 1, request.fromButton ? 105 : 103);
        }
        return ApkManager.getInstance().resumeTask(task);
    }

    private void reportPreloadUsage(boolean usePreload) {
        MetricEvent report = new MetricEvent(2030024);
        // Cost time is measured from the request's creation, for example created at 1000 ms and
        // reported at 1450 ms gives 450 ms.
        report.setCostTime(System.currentTimeMillis() - request.createTime);
        report.setResult(usePreload ? 1 : -1);
        report.setClickStat(request.clickStat);
        ReportManager.reportMetric(report);
        GdtLog.debugWithTag("preload_landing_page_info", "下载是否使用预加载：%b", new Object[]{usePreload});
    }

    private AppIdentity getAppIdentity() {
        AppIdentity identity = null;
        final String appName = appInfo.getAppName();
        final String iconUrl = appInfo.getIconUrl();
        // Both the name and the icon URL must be non-empty; if either is empty the method returns
        // null.
        if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(iconUrl)) {
            identity = new AppIdentity(appName, iconUrl);
        }
        return identity;
    }

    @Override
    public boolean shouldHandle(ClickRequest request) {
        this.request = request;
        appInfo = request.adData.getAppInfo();
        final LandingPageInfo lpp = request.adData.getLandingPageInfo();
        preloadEnabled = lpp != null && lpp.isPreloadEnabled(); // 详版落地页支持预加载
        // Because of short-circuiting, downloadKey is only reassigned when the request is an app
        // ad with app info; an empty package name still rejects the click.
        if (!request.isAppAd || appInfo == null || TextUtils.isEmpty(downloadKey = appInfo.getPackageName())) {
            return false;
        }
        return true;
    }

    /**
     * Falls back to a placeholder name with an empty icon URL and files an abnormal report, so a
     * download can still be created when the ad lacks this data.
     */
    AppIdentity getAppIdentityOrDefault() {
        AppIdentity identity = getAppIdentity();
        if (identity == null) {
            identity = new AppIdentity("应用", "");
            ReportManager.reportAbnormal(9120023, request.clickStat, 2);
        }
        return identity;
    }

    private void downloadApp() {
        DownloadStat.reportClick(4001024, clickType, request.clickStat);
        // Click mode 8 gets one extra click report on top of the general one.
        if (request.clickMode == 8) {
            DownloadStat.reportClick(1100929, clickType, request.clickStat);
        }
        ClickStatusInfo onclickStatusInfo = DownloadStat.getStatusInfo(downloadKey);
        // The dialog is used only when a callback exists and compliance confirmation is required;
        // downloadMode becomes 5 when a host listener is registered for the ad's trace id and 6
        // otherwise, while the no-dialog path records mode 1 and starts the download at once.
        if (dialogHandler != null && request.needComplianceConfirm) {
            String traceId = request.adData.getTraceId();
            DownloadConfirmListener listener =
                DownloadConfirmRegistry.getInstance().getListener(traceId);
            GdtLog.debug("DownloadConfirm downloadAppBySDK traceId:" + traceId + " listener:" + listener, new Object[0]);
            onclickStatusInfo.downloadMode = listener != null ? 5 : 6;
            dialogHandler.showDownloadDialog(request.adData, listener, this, downloadStatus);
        } else {
            onclickStatusInfo.downloadMode = 1;
            confirmDownload();
        }
    }

    @Override
    public boolean handle(ClickRequest request, ActionCallback handler) {
        // A click already handled by an earlier step is accepted without any further reporting.
        if (request.downloadHandled) {
            return true;
        }
        ReportManager.reportEvent(1100701, request.clickStat);
        dialogHandler = handler;
        downloadStatus = ApkManager.getInstance().getStatus(downloadKey);
        // Reads this.request, which shouldHandle stored; a button click gives click type 4, any
        // other click gives 2.
        clickType = this.request.fromButton ? 4 : 2;

        ClickStatusInfo onclickStatusInfo = DownloadStat.getStatusInfo(downloadKey);
        onclickStatusInfo.clickType = clickType;
        onclickStatusInfo.clickArea = this.request.clickArea;
        onclickStatusInfo.clickSource = request.fromButton ? 2 : 1;
        onclickStatusInfo.entryType = 2;
        // The download sheet is skipped when the click parameters ask for it or the request skips
        // the download confirmation.
        final boolean skipDownloadSheet = ClickParamUtil.shouldSkipDownloadSheet(request.clickParams) || request.skipDownloadConfirm;

        if (ApkStatus.isDownloading(downloadStatus)) {
            // Button clicks, ads with a registered host listener, and clicks that skip the sheet
            // pause a running download directly with no dialog.
            final boolean pauseOnClick = request.fromButton
                || DownloadConfirmRegistry.getInstance().getListener(request.adData.getTraceId()) != null
                || skipDownloadSheet;
            if (pauseOnClick) {
                cancelTask(downloadKey);
                ReportManager.reportEventWithValue(1100702, request.clickStat, 1);
                return true;
            } else if (handler != null) {
                confirmed = true;
                handler.showDownloadDialog(this.request.adData, null, this, downloadStatus);
                return true;
            }
        } else if (ApkStatus.isPausing(downloadStatus)) {
            // A pause is still in progress, so the task is resumed and the user is told to click
            // less often.
            ToastUtil.show("点击处理中，不要太频繁哦");
            resumeTask(downloadKey);
            ReportManager.reportEventWithValue(1100702, request.clickStat, 3);
            GdtLog.log("上次的暂停操作还未结束");
            return true;
        }

        downloadApp();
        return true;
    }

    /**
     * Paused tasks are resumed, running tasks are paused and give false, and any other status
     * starts a fresh download; for example, confirming while downloading returns false whatever
     * the setting says.
     */
    private boolean resumeDownload(int downloadStatus) {
        ApkDownloadTask task = ApkManager.getInstance().getTask(downloadKey);
        boolean resume = false;
        if (ApkStatus.isPaused(downloadStatus)) {
            ApkManager.getInstance().resumeTask(task);
            resume = true;
        } else if (ApkStatus.isDownloading(downloadStatus)) {
            ApkManager.getInstance().pauseTask(task);
        } else {
            confirmDownload();
            resume = true;
        }

        ApkClickTrace.trace(downloadKey, 1100951, request.clickStat);
        return resume && shouldAddDac(downloadStatus);
    }

    @Override
    public void onDialogDismiss(boolean confirm) {
        GdtLog.debug("download dialog onDismiss " + confirm, new Object[0]);
        // A dismissal without confirmation runs onCancel's traces and report and then adds a
        // dismissal trace that again depends on confirmed.
        if (!confirm) {
            onCancel();
            if (confirmed) {
                ApkClickTrace.trace(downloadKey, 1100953, request.clickStat);
            } else {
                ApkClickTrace.trace(downloadKey, 1100922, request.clickStat);
            }
        }
    }

    private boolean cancelTask(String downloadKey) {
        ApkDownloadTask task = ApkManager.getInstance().getTask(downloadKey);
        // The pause report needs an existing task, but pauseTask is called and its result returned
        // either way.
        if (task != null) {
            DownloadStat.reportTaskAction(4001004, task, 1, request.fromButton ? 105 : 103);
        }
        return ApkManager.getInstance().pauseTask(task);
    }

    private void confirmDownload() {
        GdtLog.debug("confirmDownloadfalse", new Object[0]);
        // The task gets this handler, so its work can read the fields that shouldHandle and handle
        // filled in.
        ThreadPools.BACKGROUND.execute(new ConfirmTask(this));
    }

    private boolean shouldAddDac(int downloadStatus) {
        // A completed download gives true without reading settings; otherwise "adddac" is read for
        // the ad's position with default 1, so a missing setting also gives true.
        if (ApkStatus.isCompleted(downloadStatus)) {
            return true;
        }
        if (dacAllowed == null) {
            dacAllowed = SdkCore.getInstance().getSettings().getInt("adddac",
                request.adData.getPosId(), 1) == 1;
        }
        return dacAllowed;
    }

    @Override
    public void onDialogShow(boolean cancelable) {
        GdtLog.debug("download dialog onShow " + cancelable, new Object[0]);
        // The dialog for a running task only records a trace; none of the first-download handling
        // applies.
        if (confirmed) {
            ApkClickTrace.trace(downloadKey, 1100950, request.clickStat);
            return;
        }

        ClickStatusInfo onclickStatusInfo = DownloadStat.getStatusInfo(downloadKey);
        // A dialog that cannot be cancelled leaves no way to decline, so the download starts as
        // soon as it is shown with mode 1; a cancelable one only reports its exposure and waits
        // for onConfirm.
        if (!cancelable) {
            onclickStatusInfo.downloadMode = 1;
            confirmDownload();
        } else {
            DownloadStat.reportDialogAction(4001025, clickType, 104, request.clickStat);
        }
        ApkClickTrace.trace(downloadKey, 1100910, request.clickStat);
    }

    // 创建下载任务，开启预加载时使用预加载数据
    ApkDownloadTask createDownloadTask(AppIdentity identity) {
        // The network type at creation time is stored in the task.
        final int netType = SdkCore.getInstance().getEnvironment().getNetwork().getType();
        final AdData ad = request.adData;
        String launchName;
        String launchUrl;
        // With preload enabled, the title and destination come from the landing page info,
        // otherwise from the fetched click data; reportPreloadUsage records which source was used.
        if (preloadEnabled) {
            LandingPageInfo lpp = ad.getLandingPageInfo();
            launchName = lpp.getTitle();
            launchUrl = lpp.getDestUrl();
            reportPreloadUsage(true);
        } else {
            FetchData fetchData = request.getFetchData();
            launchName = fetchData.title;
            launchUrl = fetchData.destUrl;
            reportPreloadUsage(false);
        }
        // Name and icon go through AppIdentity's static helpers, which receive the identity passed
        // in by the caller.
        final ApkDownloadTask task = new ApkDownloadTask(ad, launchName, AppIdentity.nameOf(identity), launchUrl,
            AppIdentity.iconOf(identity),
            downloadKey, netType);

        // The request's deeplink is attached together with stat info built from the new task.
        task.setLaunchInfo(request.deeplinkUrl, TaskStatHelper.buildStatInfo(task), true);
        return task;
    }

    private AppInfo buildAdInfo(String sourceForm, Integer apiCategoryId) {
        if (appInfo == null) {
            return null;
        }

        AppInfo adInfo = new AppInfo();
        adInfo.setAppName(TextUtils.isEmpty(sourceForm) ? appInfo.getAppName() : sourceForm);
        adInfo.setCategoryId(apiCategoryId == null ? appInfo.getCategoryId() : apiCategoryId);
        adInfo.setVersionInfo(appInfo.getVersionInfo());
        adInfo.setPermissionInfo(appInfo.getPermissionInfo());
        adInfo.setIconUrl(appInfo.getIconUrl());
        adInfo.setDownloadCount(appInfo.getDownloadCount());
        adInfo.setScore(appInfo.getScore());
        adInfo.setFileSize(appInfo.getFileSize());
        adInfo.setPackageName(appInfo.getPackageName());
        adInfo.setDeveloper(appInfo.getDeveloper());
        adInfo.setPrivacyInfo(appInfo.getPrivacyInfo());
        return adInfo;
    }

}
