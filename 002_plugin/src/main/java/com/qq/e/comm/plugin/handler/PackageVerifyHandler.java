/*
 * Checks the advertised package against the ad's verification config before a click proceeds.
 * handle runs the check synchronously on the calling thread, passes the result to a BackgroundTask
 * on the background pool, notifies the callback only on success, and returns the result. Reporting
 * is layered: reportResult sends start, success or failure events chosen by the request's
 * verifyFlag, and reportVerifyResult turns the verifier's code into a chain of stat events.
 */
package com.qq.e.comm.plugin.handler;

import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.plugin.handler.callback.ActionCallback;
import com.qq.e.comm.plugin.model.PackageVerifyConfig;
import com.qq.e.comm.plugin.report.MetricEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.stat.PackageVerifyStat;
import com.qq.e.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.verify.PackageVerifier;

class PackageVerifyHandler implements ClickHandler {

    @Override
    public boolean shouldHandle(ClickRequest req) {
        // reportResult unboxes verifyFlag, which relies on the null check here.
        return req.verifyFlag != null && !req.skipPackageVerify;
    }

    @Override
    public boolean handle(ClickRequest req, ActionCallback handler) {
        reportResult(null, 0, req);
        reportEvent(4006001, req);
        // Verification blocks the calling thread until the verifier returns.
        final boolean success = verifyPackage(req);
        runInBackground(req, success);
        // On failure the handler is not called and false is returned.
        if (success && handler != null) {
            handler.onHandled(true);
        }

        return success;
    }

    private boolean verifyPackage(ClickRequest req) {
        final PackageVerifyConfig packageVerificationConfig = req.adData.getPackageVerifyConfig();
        boolean result = false;
        // A missing config or an empty verify key fails with code 9999 without calling the
        // verifier.
        if (packageVerificationConfig != null && !TextUtils.isEmpty(packageVerificationConfig.verifyKey)) {
            reportEvent(4006002, req);
            long verifyStartTime = System.currentTimeMillis();
            Pair<Integer, Boolean> rs = PackageVerifier.verify(PackageVerifier.buildRequest(packageVerificationConfig));
            int code = rs.first;
            // Only code 0 counts as success; the pair's second value is used only by
            // reportVerifyResult.
            result = code == 0;
            reportVerifyResult(rs, req);
            reportResult(result, code, req);

            // The metric's cost time covers just the verifier call.
            MetricEvent report = new MetricEvent(2030022);
            report.setClickStat(req.clickStat);
            report.setCostTime(System.currentTimeMillis() - verifyStartTime);
            ReportManager.reportMetric(report);
        } else {
            reportResult(false, 9999, req);
            reportEvent(4006003, req);
        }
        return result;
    }


    private void runInBackground(final ClickRequest req, final boolean success) {
        ThreadPools.BACKGROUND.submit(new BackgroundTask(this, req, success));
    }

    private void reportVerifyResult(Pair<Integer, Boolean> rs, ClickRequest req) {
        int errorId = rs.first;
        // Events are reported in stages: code 16 sends only 4006005; code 17 sends 4006004 and
        // 4006007; code 8 sends 4006004, 4006006 and 4006011; code 0 sends 4006004, 4006006, then
        // 4006028 or 4006029 depending on rs.second, and finally 4006008.
        if (errorId == 16) {
            reportEvent(4006005, req);
            return;
        } else {
            reportEvent(4006004, req);
        }

        if (errorId == 17) {
            reportEvent(4006007, req);
            return;
        } else {
            reportEvent(4006006, req);
        }

        if (errorId != 9
            && errorId != 8
            && errorId != 13
            && errorId != 15
        ) {
            if (rs.second) {
                reportEvent(4006028, req);
            } else {
                reportEvent(4006029, req);
            }

            if (errorId == 14) {
                reportEvent(4006009, req);
            } else if (errorId == 0) {
                reportEvent(4006008, req);
            }
        } else {
            reportEvent(4006011, req);
        }
    }

    private void reportEvent(int eventType, ClickRequest req) {
        PackageVerifyStat.report(eventType, req.clickStat, req.adData);
    }

    private void reportResult(Boolean result, Integer code, ClickRequest req) {
        if (result == null) { // 只有在校验开始时，会传入null
            ReportManager.reportEvent(req.verifyFlag ? 1100103 : 1100203, req.clickStat);
        } else if (result) {
            ReportManager.reportEvent(req.verifyFlag ? 1100106 : 1100206, req.clickStat);
        } else {
            // The failure report also carries 1 if the fetched data was cached (0 otherwise) and
            // the verifier code, or 9999 when no check could run.
            int eventId = req.verifyFlag ? 1100107 : 1100207;
            ReportManager.reportEventDetail(
                eventId,
                req.clickStat,
                req.getFetchData().isCached() ? 1 : 0,
                code,
                null);
        }
    }
}
