/*
 * Routes ad clicks to an in-app landing page, an external browser or an app page. shouldHandle
 * gates on whether landing pages are allowed, and handle picks the target from directJump, whether
 * the ad is an app ad and the browser setting, returning false only for app-ad clicks without a
 * direct jump. resolveUrl builds the target URL from preloaded landing data, fetched data or the
 * click URL, and reportStatus records each jump together with the autoDownloadMarked flag that
 * resolveUrl may set.
 */
package com.qq.e.comm.plugin.handler;

import android.text.TextUtils;

import com.qq.e.comm.plugin.handler.callback.ActionCallback;
import com.qq.e.comm.plugin.model.LandingPageInfo;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.stat.LandingPageStat;
import com.qq.e.comm.plugin.util.BrowserUtil;
import com.qq.e.comm.plugin.util.JumpReportUtil;
import com.qq.e.comm.plugin.util.LandingUrlUtil;
import com.qq.e.comm.plugin.util.UrlUtil;

class ClickActionHandler implements ClickHandler {

    /**
     * Becomes true once resolveUrl falls back to the click URL and stays true for this instance,
     * so every later jump report carries it.
     */
    private boolean autoDownloadMarked = false;

    private void openLandingPage(ClickRequest req, ActionCallback handler) {
        // With no handler nothing is opened or reported.
        if (handler != null) {
            // The in-app page gets appendParams with false; the external-browser path passes true.
            String url = LandingUrlUtil.appendParams(resolveUrl(req, true), req.adData, false);
            reportStatus(req, 1);
            handler.openLandingPage(url, req.adData);
            JumpReportUtil.reportJump(req.clickStat, req.adData, 2);
        }
    }

    @Override
    public boolean shouldHandle(ClickRequest req) {
        if (req.allowLandingPage) {
            // Without a verify flag the click is always handled; with one it is handled only when
            // the fetched data has a destination URL.
            return req.verifyFlag == null
                || !TextUtils.isEmpty(req.getFetchData().destUrl);
        } else {
            LandingPageStat.reportBlocked(req.landingEventId, req.clickStat);
            return false;
        }
    }

    @Override
    public boolean handle(ClickRequest req, ActionCallback handler) {
        // Ads that are not app ads, or that force a landing page, are treated as web clicks.
        boolean noApp = !req.isAppAd || req.forceLandingPage;
        if (req.directJump) {
            if (noApp) {
                // 调起第三方浏览器
                if (!BrowserUtil.shouldOpenExternal(req.adData)) {
                    openLandingPage(req, handler);
                } else if (handler != null) {
                    String url = LandingUrlUtil.appendParams(resolveUrl(req, false), req.adData, true);
                    reportStatus(req, 4);
                    handler.openBrowser(url);
                    JumpReportUtil.reportJump(req.clickStat, req.adData, 1);
                }
            } else {
                // App ads with a direct jump open either the native or the web app page, and both
                // are reported with status 9.
                if (req.useNativeAppPage) {
                    if (handler != null) {
                        reportStatus(req, 9);
                        handler.openNativeAppPage(req.adData);
                    }
                } else {
                    if (handler != null) {
                        reportStatus(req, 9);
                        handler.openAppPage(req.adData);
                    }
                }
            }
            return true;
        }

        // Without a direct jump, app-ad clicks return false so this handler does not consume them.
        if (noApp) {
            openLandingPage(req, handler);
            return true;
        } else {
            return false;
        }
    }

    private void reportStatus(ClickRequest req, int status) {
        // The click time on the ad data is updated just before each jump report.
        req.adData.setClickTime(System.currentTimeMillis());
        LandingPageStat.reportJump(
            4003001,
            autoDownloadMarked,
            status,
            req.clickStat,
            0);
    }

    private String resolveUrl(ClickRequest req, boolean isOpenInnerH5) {
        String actUrl; // 落地页url
        // 详版落地页逻辑，判断是否使用预加载数据作为jumpUrl
        LandingPageInfo lpp = req.adData.getLandingPageInfo();
        if (lpp != null && lpp.useJumpPreload()) {
            actUrl = lpp.getJumpUrl();
        } else {
            actUrl = req.getFetchData().destUrl;
        }
        String mode = "0";
        String param = "autodownload";
        // An empty or invalid destination falls back to the request's click URL.
        if (TextUtils.isEmpty(actUrl) || UrlUtil.isInvalid(actUrl)) {
            actUrl = req.clickUrl;
            // The fallback is reported only when the click data had been requested at least once.
            if (req.getFetchData().requestCount > 0) {
                ReportParams params = new ReportParams();
                params.put("rl", req.clickUrl);
                ReportManager.reportEventDetail(9120016, req.clickStat, null, null, params);
            }

            // putParam returns a pair whose second element is the updated URL; the result is
            // written back to req.clickUrl so later uses of the request see the added parameters.
            actUrl = UrlUtil.putParam(actUrl, "rsptype", mode).second;
            actUrl = UrlUtil.putParam(actUrl, "acttype", mode).second;
            req.clickUrl = actUrl;
            autoDownloadMarked = true;
            // After a fallback the parameter checked below becomes "_autodownload" instead of
            // "autodownload".
            param = "_autodownload";
        }
        // 应用类广告关闭链接中的自动下载参数
        if (req.isAppAd && UrlUtil.hasParamValue(actUrl, param, "1")) {
            actUrl = UrlUtil.replaceParam(actUrl, param, "0");
        }
        return actUrl;
    }
}
