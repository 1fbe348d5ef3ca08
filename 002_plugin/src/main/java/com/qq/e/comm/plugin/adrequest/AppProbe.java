/*
 * Gives ad requests device and app checks. Most of them call the native method a with a fixed
 * action number and read "data" from the returned object, falling back to 0, "" or a new empty
 * object when the call returns null. Some results are combined with local values: getAppSign
 * compares the probed signature with the computed one and a cached one, and getPcsCheck compares
 * name, signature and size. The ichsi and ascv3 config flags are read once and kept in static
 * fields, so later config changes are not seen.
 */
package com.qq.e.comm.plugin.adrequest;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.plugin.manager.SdkManager;
import com.qq.e.comm.plugin.manager.config.SdkConfig;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.AppSignUtil;
import com.qq.e.comm.plugin.util.DeviceChecks;
import com.qq.e.comm.plugin.util.GdtLog;
import com.qq.e.comm.plugin.util.IconCounter;
import com.qq.e.comm.plugin.util.SignatureCache;

import org.json.JSONObject;

public class AppProbe {
    /**
     * Null means the flag has not been read yet. After the first use each field holds the cached
     * flag for the rest of the process.
     */
    private static Boolean cachedIchsi = null;
    private static Boolean cachedAscv3 = null;
    /**
     * Set after the first 9130085 report, so later matches skip that report.
     */
    private static volatile boolean appSignReported = false;

    private static boolean isAscaisEnabled() {
        int ascais;

        ascais = SdkManager.getInstance().getConfig().getInt("ascais", 0);

        return ascais == 1;
    }

    /**
     * Read with a null position id and a default of 0; only a value of 1 enables it.
     */
    private static boolean isIchsiEnabled() {
        if (cachedIchsi == null) {
            int ichsi = SdkManager.getInstance().getConfig().getPosInt(
                    "ichsi",
                    null,
                    0);
            cachedIchsi = ichsi == 1;
        }
        return cachedIchsi.booleanValue();
    }

    /**
     * The default is 1 and any positive value enables it, so ascv3 is on unless config sets 0 or
     * below.
     */
    private static boolean isAscv3Enabled() {
        if (cachedAscv3 == null) {
            int ascv3 = SdkManager.getInstance().getConfig().getInt("ascv3", 1);
            cachedAscv3 = ascv3 > 0;
        }
        return cachedAscv3.booleanValue();
    }

    private static native JSONObject a(int action, Object... args);

    public static boolean isLegacySdk() {
        return  Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /**
     * Each check runs only when its config flag is 1, and the offset touch check also needs an API
     * level below 26. The results are discarded here.
     */
    public static void runChecks() {
        SdkConfig ctrl = SdkManager.getInstance().getConfig();
        if (AppProbe.isLegacySdk() && ctrl.getInt("otCheck", 0) == 1) {
            AppProbe.getOffsetTouchCheck();
        }
        if (ctrl.getInt("fcCheck", 0) == 1) {
            AppProbe.getFakeClickCheck();
        }
    }

    /**
     * Returns an empty string when the call returns null or has no "data", so getPcsCheck can call
     * equals on the result without a null check.
     */
    public static String getAppName() {
        JSONObject appName = AppProbe.a(3);
        GdtLog.logFormat("Probe to get app name: %s", appName);
        return appName != null ? appName.optString("data", "") : "";
    }

    /**
     * Returns the probed signature, with one exception: when ascv3 is on, the probed signature
     * differs from the computed one, and the cached signature is non-empty and equals the computed
     * one, the cached value is returned. Any other mismatch with ascv3 on is reported as 9130084.
     * A mismatch with ascv3 off is returned without a report.
     */
    public static String getAppSign() {
        JSONObject appSign = AppProbe.a(4);
        GdtLog.logFormat("Probe to get app sign: %s", appSign);
        String probedSign = appSign != null
                ? appSign.optString("data", "")
                : "";

        String calcSign = AppSignUtil
                .getSign(SdkManager.getInstance().getContext());
        if (!TextUtils.equals(probedSign, calcSign)) {
            // 开启ascv3时改用缓存签名比对
            if (AppProbe.isAscv3Enabled()) {
                String cacheSign = SignatureCache.INSTANCE.get();
                if (!TextUtils.isEmpty(cacheSign)) { // 当前缓存签名不为空
                    if (TextUtils.equals(calcSign, cacheSign)) {
                        // 只上报一次
                        if (!appSignReported) {
                            ReportManager.reportDetail(9130085, null, null, null, null);
                            appSignReported = true;
                        }
                        return cacheSign;
                    }
                }
                ReportManager.reportDetail(9130084, null, 2, null, null);
            }
        }

        return probedSign;
    }

    public static long getAppSize() {
        JSONObject appSize = AppProbe.a(5);
        GdtLog.logFormat("Probe to get app size: %s", appSize);
        // Gives 0 for a null reply or a missing "data".
        return appSize != null ? appSize.optLong("data", 0L) : 0;
    }

    /**
     * 获取链式调用检测结果
     *
     * @return Pair first 为 gdtType, second 为 secureLevel, 未取到时为 0
     */
    public static Pair<Integer, Integer> getChainCallLevel() {
        JSONObject chainCall = AppProbe.a(2);
        int first = chainCall != null ? chainCall.optInt("gdtType", 0) : 0;
        int second = chainCall != null ? chainCall.optInt("secureLevel", 0) : 0;

        GdtLog.logFormat("Probe to get chain call : (%d, %d)", first, second);
        return new Pair<>(first, second);
    }

    /**
     * 点击检测
     */
    public static int getClickCheck() {
        JSONObject clickCheck = AppProbe.a(8);
        GdtLog.logFormat("Probe to check click: %s", clickCheck);
        return clickCheck != null
                ? clickCheck.optInt("data", 0)
                : 0;
    }

    /**
     * 双开检测
     */
    public static int getDoubleOpenCheck() {
        JSONObject dpcCheck = AppProbe.a(7);
        GdtLog.logFormat("Probe to check double open app: %s", dpcCheck);
        return dpcCheck != null ? dpcCheck.optInt("data", 0) : 0;
    }

    /**
     * 假点击检测
     */
    public static JSONObject getFakeClickCheck() {
        JSONObject fakeClickCheck = a(10);
        GdtLog.logFormat("Probe to check fake click %s ", fakeClickCheck);
        // Never returns null; a missing result gives a new empty JSONObject.
        return fakeClickCheck != null ? fakeClickCheck : new JSONObject();
    }

    /**
     * 检测icon
     */
    public static int getIconCheck() {
        // With ascais on, the icon counter decides and a is not called: a count above 0 gives 0,
        // and a count of 0 gives 1.
        if (AppProbe.isAscaisEnabled()) {
            return IconCounter.getInstance().getCount() > 0 ? 0 : 1;
        }
        JSONObject iconCheck = AppProbe.a(6);
        GdtLog.logFormat("Probe to check icon: %s", iconCheck);
        return iconCheck != null ? iconCheck.optInt("data", 0) : 0;
    }

    /**
     * 错位点击检测
     */
    public static JSONObject getOffsetTouchCheck() {
        JSONObject offsetTouchCheck = a(9);
        GdtLog.logFormat("Probe to check offset touch %s", offsetTouchCheck);
        return offsetTouchCheck != null ? offsetTouchCheck : new JSONObject();
    }

    /**
     * 伪造广告包安全检测: 比对应用名、签名和安装包大小
     */
    public static int getPcsCheck() {
        // All three comparisons run even after one fails, so each probe is called. Any mismatch
        // gives 1 and a full match gives 0. The signature comparison is skipped when ichsi is
        // enabled. For example, a probed size of 0 after a null reply differs from any non-zero
        // local size, so the check fails.
        boolean isPcsPass = true;
        String appName = getAppName();
        String localName = SdkManager.getInstance().getAppInfo().getAppName();
        if (!appName.equals(localName)) {
            isPcsPass = false;
        }

        if (!isIchsiEnabled()
                && !getAppSign().equals(AppSignUtil.getSign(SdkManager.getInstance().getContext()))) {
            isPcsPass = false;
        }

        long appSize = getAppSize();
        long localSize = DeviceChecks.getApkSize(SdkManager.getInstance().getContext());
        if (appSize != localSize)
            isPcsPass = false;

        int result = isPcsPass ? 0 : 1;
        GdtLog.logFormat("Probe to get pcs check: %s", result);
        return result;
    }

    /**
     * 获取模拟器检测结果
     */
    public static int getSimulatorCheck() {
        JSONObject simCheck = AppProbe.a(1);
        GdtLog.logFormat("Probe to get simulator check: %s", simCheck);
        return simCheck != null ? simCheck.optInt("data", 0) : 0;
    }

}
