/*
 * Loads ads for a placement by building a request, sending it through the shared network client
 * and turning a reply into cached ad records. loadAd is the entry point: it drops short position
 * ids, then either submits a LoadTask to the IO executor when called on the main thread or runs
 * doLoadAd directly with an endpoint chosen by getLoadCgi. doLoadAd checks stop switches and the
 * static rate limiter before it sends. parseAd picks the position entry from a reply, decrypts its
 * list when needed, stamps each ad with extras and caches it. The limiter and its retry counter
 * are static state shared by every load in the process.
 */
package com.qq.e.comm.plugin.adrequest;

import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdPosition;
import com.qq.e.comm.plugin.ad.PosConfig;
import com.qq.e.comm.plugin.ad.RequestParamsBuilder;
import com.qq.e.comm.plugin.adcache.AdCacheManager;
import com.qq.e.comm.plugin.error.LoadAdException;
import com.qq.e.comm.plugin.experiment.ExperimentManager;
import com.qq.e.comm.plugin.experiment.ExperimentSwitch;
import com.qq.e.comm.plugin.manager.SdkManager;
import com.qq.e.comm.plugin.manager.component.ComponentManager;
import com.qq.e.comm.plugin.net.NetClient;
import com.qq.e.comm.plugin.net.request.NetRequest;
import com.qq.e.comm.plugin.net.request.SimpleRequest;
import com.qq.e.comm.plugin.net.scheduler.Priority;
import com.qq.e.comm.plugin.net.strategy.NetStrategy;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.resource.ResourceManager;
import com.qq.e.comm.plugin.config.GdtConfigManager;
import com.qq.e.comm.plugin.util.AdInfoUtil;
import com.qq.e.comm.plugin.util.DebugLogger;
import com.qq.e.comm.plugin.util.Decryptor;
import com.qq.e.comm.plugin.util.DeviceChecks;
import com.qq.e.comm.plugin.util.DrConfig;
import com.qq.e.comm.plugin.util.ErrorReporter;
import com.qq.e.comm.plugin.util.FrameworkUtil;
import com.qq.e.comm.plugin.util.GdtLog;
import com.qq.e.comm.plugin.util.LoadTimeReporter;
import com.qq.e.comm.plugin.util.PreloadManager;
import com.qq.e.comm.plugin.util.RequestLimiter;
import com.qq.e.comm.plugin.util.ThreadPools;
import com.qq.e.comm.util.GDTLogger;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {
    /**
     * Read once when the class loads, so a later change to "laibg" does not affect main-thread
     * dispatch in loadAd. The default of 1 means enabled.
     */
    private static final boolean asyncLoadEnabled = SdkManager.getInstance().getConfig().getInt("laibg", 1) == 1;
    /**
     * Retry budget for refreshRequestLimiter. Because of the post-decrement, a refresh is tried
     * while the old value is at least 0, which gives 11 attempts (10 down to 0).
     */
    private static int remainingRetries = 10;
    /**
     * Built from getLoadLimit at class load. refreshRequestLimiter replaces it only while its
     * limit is still 500.
     */
    private static RequestLimiter requestLimiter = new RequestLimiter(getLoadLimit());

    /**
     * True only when remote preloading is not disabled and the preload manager allows fallback for
     * this position. doLoadAd uses it to decide whether to mark the request as a fallback.
     */
    private static boolean canRetryFor(PosConfig posConfig) {
        return !PreloadManager.getInstance().isTypeDisabled(PreloadManager.PreloadType.REMOTE)
                && PreloadManager.getInstance().isFallbackAllowed(posConfig);
    }

    /**
     * Checks run in a fixed order and the first failure is returned: app-wide "stop" (5019), then
     * per-position "stop" (5018), then the rate limiter (5013). It returns null when the load may
     * proceed, so callers test for null instead of catching.
     */
    private static LoadAdException checkLoadPermission(String adPosId) {
        String appId = SdkManager.getInstance().getAppInfo().getAppId();
        if (SdkManager.getInstance().getConfig().getInt("stop", 0) == 1) {
            return new LoadAdException("应用已被封停，对应AppId:" + appId, 5019);
        }
        if (SdkManager.getInstance().getConfig().getPosInt("stop", adPosId, 0) == 1) {
            return new LoadAdException("广告位已被封停，对应PosId:" + adPosId + "已被封停", 5018);
        }
        if (requestLimiter.isLimited()) {
            String errorMsg = "广告请求过于频，超过最大请求频率每分钟:" + requestLimiter.getLimit() + "次";
            GDTLogger.e(errorMsg);
            return new LoadAdException(errorMsg, 5013);
        }
        return null;
    }

    /**
     * Null arguments and permission failures both report a result code through AdLoadReporter and
     * return early; permission failures also call onError. On success the callback is not called
     * here but is handed to the response listener.
     */
    private static void doLoadAd(AdPosition adPos, AdLoadParams loadParams, LoadCallback callback, String loadCgi) {
        if (callback == null || adPos == null) {
            GdtLog.log("Invoke LoadAD with illegal arguments");
            AdLoadReporter.reportResult(loadParams, adPos, 9002);
            return;
        }

        // Called before the permission check, so the report time is marked even for loads that are
        // then refused.
        GdtConfigManager.getInstance().markReportTime();

        LoadAdException loadAdException = checkLoadPermission(adPos.getPosId());

        if (loadAdException != null) {
            GDTLogger.e(loadAdException.getMessage());
            callback.onError(loadAdException);
            AdLoadReporter.reportResult(loadParams, adPos, loadAdException.getErrorCode());
            return;
        }

        // Start of the whole load, taken before the parameters are built. loadADReqTs below marks
        // only the moment of sending.
        long startTs = System.currentTimeMillis();

        NetRequest loadADReq = new SimpleRequest(loadCgi, NetRequest.Method.GET, null);
        // loadADReqTs and isExtProto are mutable holders given to the listener before their final
        // values are known. They are set later (send time and the POST ext protocol flag), and the
        // listener shares the same objects.
        AtomicLong loadADReqTs = new AtomicLong(0L);
        AtomicBoolean isExtProto = new AtomicBoolean(false);

        LoadResponseListener responseListener;
        int eo = PreloadManager.getInstance().getEoMode(loadParams.position, loadParams.posId);
        int hlpn = NetStrategy.getInstance().getHlpnMode();
        // isPostEnabled, eo and hlpn are read once here, so the request and the listener use the
        // same values for this load.
        boolean bIsPostEnabled = isPostEnabled();

        try {
            // Parameters are first filled into a GET request that has no params of its own; if
            // POST is enabled they are moved into a new POST request below.
            RequestParamsBuilder.fill(loadADReq, SdkManager.getInstance(), adPos);

            responseListener = new LoadResponseListener(loadParams, adPos, isExtProto, hlpn,
                    loadADReqTs, eo, callback, startTs);

            // POST is used only when config enables it and the filled parameter map is non-empty;
            // otherwise the GET request is sent as it is. The ext protocol follows the "largee"
            // experiment for this position and is set only on the POST path.
            if (bIsPostEnabled) {
                Map<String, String> loadADPostData = loadADReq.getParams();
                if (loadADPostData != null && loadADPostData.size() > 0) {
                    loadADReq = new SimpleRequest(loadCgi, loadADPostData, NetRequest.Method.POST);
                    boolean largeEnabled = ExperimentSwitch.getValue(
                            "largee",
                            "APP",
                            loadParams.posId,
                            0, null) == 1;
                    isExtProto.set(largeEnabled);
                    if (isExtProto.get()) {
                        loadADReq.useExtProtocol();
                    }
                }
            }

            // 命中远端预加载时, 关闭预加载并按条件回退
            if (PreloadManager.getInstance().getPreloadCount(loadParams.position, loadParams.posId) > 0
                    && PreloadManager.getInstance().isPreloadAvailable(PreloadManager.PreloadType.REMOTE,
                            loadParams.position, loadParams.position.getAdType(), loadParams.posId)) {
                // A hit on remote preload turns preloading off through the shared PreloadManager.
                // The request is marked as a REMOTE fallback only when fallback is allowed and eo
                // is not 2.
                PreloadManager.getInstance().setPreloadEnabled(false);
                if (canRetryFor(loadParams.position) && eo != 2) {
                    ErrorReporter.report(9130014);
                    loadADReq.setFallback(true);
                    loadADReq.setPreloadType(PreloadManager.PreloadType.REMOTE);
                }
            }
            loadADReq.markLoadRequest(true);
            GdtLog.logTag("gdt_tag_net", GdtLog.describe(loadADReq));

            // Set immediately before send, so it leaves out the time spent building parameters
            // above.
            loadADReqTs.set(System.currentTimeMillis());
            DebugLogger.log("#loadADReq#", loadADReq, new Object[0]);

            // 发起网络请求
            NetClient.getInstance().send(loadADReq, Priority.HIGH, responseListener);
            // Reported after send, with the final ext protocol flag.
            AdLoadReporter.reportRequest(loadParams, adPos, isExtProto.get());

            // 上报扩展信息
            JSONObject extInfo = adPos.getExtInfo();
            // The location fields and ext info are reported only when the position carries a
            // non-empty ext info object.
            if (extInfo != null && extInfo.length() > 0) {
                ReportManager.report(
                        100402,
                        new ReportEvent().setPosId(loadParams.posId).setPosition(loadParams.position),
                        999,
                        new ReportParams()
                                .put("la", adPos.getLatitude())
                                .put("lt", adPos.getLocationTime())
                                .put("lo", adPos.getLongitude())
                                .put("ei", adPos.getExtInfo()));
            }
        } catch (JSONException e) {
            // A JSON failure here gives the callback code 5000; no result is reported through
            // AdLoadReporter on this path.
            callback.onError(new LoadAdException(e, 5000));
        }
    }

    /**
     * Returns an edge endpoint only when the eo mode for this position is above 1, with separate
     * bidding and non-bidding paths. Otherwise it returns an empty string, which getLoadCgi treats
     * as absent.
     */
    public static String getEoUrl(boolean isBidding, AdLoadParams loadParams) {
        int eo = PreloadManager.getInstance().getEoMode(loadParams.position, loadParams.posId);
        if (eo > 1) {
            return isBidding ? "https://ads-edge.example/server_bidding2" : "https://ads-edge.example/gdt_mview.fcg";
        }
        return "";
    }

    /**
     * Endpoint priority is: a configured bidding or union URL, then the fixed test address in a
     * test environment, then the eo edge URL, then the default host. For example, with no
     * configured URL, outside a test environment and with eo 2, a bidding load uses the edge
     * bidding path.
     */
    private static String getLoadCgi(boolean isBidding, AdLoadParams loadParams) {
        String cgi = isBidding ? getBiddingCgiUrl() : getUnionCgiUrl();
        String eoUrl = getEoUrl(isBidding, loadParams);
        if (!TextUtils.isEmpty(cgi)) return cgi;
        if (FrameworkUtil.isTestEnv()) return "https://xx.xx.xx.xx/gdt_mview.fcg";
        if (!TextUtils.isEmpty(eoUrl)) return eoUrl;
        return isBidding ? "https://ads.example/server_bidding2" : "https://ads.example/gdt_mview.fcg";
    }

    /**
     * Reads "loadad_limit_num" (default 500) and adjusts it. A value above 10000 is used as an
     * experiment key, so 20000 looks up experiment "20000" with default 500. A value below 5 is
     * raised to 5, so 3 gives 5.
     */
    private static int getLoadLimit() {
        int limit = SdkManager.getInstance().getConfig().getInt("loadad_limit_num", 500);
        if (limit > 10000) return ExperimentManager.getInstance().getInt(String.valueOf(limit), 500);
        else if (limit < 5) return 5;
        return limit;
    }

    /**
     * Returns the ad array for a position, or null. For an encrypted position the "list" string is
     * decrypted and parsed; an empty or failed result is null and is reported as 9130060 with the
     * raw string. On success the parsed array replaces the string inside posObj, so the logged
     * jsonObject shows the decrypted list when posObj is nested in it, as it is in parseAd.
     */
    private static JSONArray getLoadProductList(JSONObject jsonObject, JSONObject posObj, AdLoadParams loadParams) {
        JSONArray advList = null;
        if (posObj == null) {
            return null;
        }

        /// 解密pos的广告信息
        if (isEncrypted(posObj)) {
            String data = null;
            try {
                data = posObj.optString("list");
                String decrypted = Decryptor.decrypt(data);
                advList = new JSONArray(decrypted);
                if (advList.length() <= 0) {
                    advList = null;
                }
            } catch (Exception e) {
                advList = null;
            }
            if (advList != null) {
                try {
                    posObj.put("list", advList);
                    GdtLog.logTagFormat("gdt_tag_net", "回包解密后数据：", jsonObject);
                } catch (Exception ignored) {
                    // 解密结果已可用, 写回失败不影响返回
                }
            }
            if (advList == null) {
                ReportParams reportParams = new ReportParams();
                reportParams.put("msg", data);
                ReportManager.reportDetail(
                        9130060,
                        new ReportEvent().setPosId(loadParams.posId).setPosition(loadParams.position),
                        null, null, reportParams
                );
            }
        } else {
            // optJSONArray gives null when "list" is absent or is not an array, so both paths
            // return null when there are no usable ads.
            advList = posObj.optJSONArray("list");
        }

        return advList;
    }

    /**
     * Null-safe, so parseAd can call it after a failed lookup. Only an "is_encrypted" value of 1
     * counts.
     */
    private static boolean isEncrypted(JSONObject pos) {
        if (pos == null) return false;
        return pos.optInt("is_encrypted") == 1;
    }

    /**
     * Defaults to 1, so POST stays on unless config sets "ad_enable_post" to another value.
     */
    private static boolean isPostEnabled() {
        return SdkManager.getInstance().getConfig().getInt("ad_enable_post", 1) == 1;
    }

    /**
     * Catches Throwable, so a failure to load components or prepare resources is only logged and
     * never reaches the caller.
     */
    private static void preloadComponents() {
        try {
            ComponentManager.getInstance().load();
            ResourceManager.getInstance().prepare();
        } catch (Throwable e) {
            GdtLog.logError(e.getMessage(), e);
        }
    }

    /**
     * Swaps in a new limiter once config yields a limit other than 500. It does nothing when the
     * current limit is not 500 or the retry budget is spent. Because of the short-circuit, the
     * budget is decremented only while the limit is still 500.
     */
    private static void refreshRequestLimiter() {
        if (requestLimiter.getLimit() != 500 || remainingRetries-- < 0) {
            return; //已经刷新成功||重刷次数达到上限
        }

        int loadLimit = getLoadLimit();
        // A config value of exactly 500 leaves the limiter in place, to be retried on later calls
        // until the budget runs out.
        if (loadLimit == 500) {
            return;
        }

        requestLimiter = new RequestLimiter(loadLimit);
    }

    public static String getUnionCgiUrl() {
        return SdkManager.getInstance().getConfig().getString("adCgiForUnion");
    }

    public static String getBiddingCgiUrl() {
        return SdkManager.getInstance().getConfig().getString("adCfSBU");
    }

    /**
     * Position ids that are null or at most 3 characters are dropped silently, with no callback
     * and no report. On the main thread with async load enabled, the work goes to the IO executor;
     * otherwise the endpoint is chosen and doLoadAd runs on the calling thread.
     */
    public static void loadAd(
            AdPosition adPos,
            AdLoadParams loadParams,
            LoadCallback callback) {
        if (adPos.getPosId() == null || adPos.getPosId().length() <= 3) {
            return;
        }
        if (asyncLoadEnabled && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ThreadPools.ioExecutor.submit(new LoadTask(adPos, loadParams, callback));
        } else {
            doLoadAd(adPos, loadParams, callback, getLoadCgi(adPos.isBidding(), loadParams));
        }
    }

    /**
     * In probe-all mode the first key of the data object is taken, whatever its id. If it differs
     * from the requested posId, the entry is moved under posId so that later lookups by posId find
     * it. Otherwise the entry is looked up directly; an empty data object or a missing id gives
     * null.
     */
    private static JSONObject getPosObject(boolean probeAllPos, JSONObject posListObject, AdLoadParams loadParams) throws JSONException {
        JSONObject posObj = null;
        if (probeAllPos) {
            if (posListObject.keys().hasNext()) {
                String firstPosId = posListObject.keys().next();
                posObj = posListObject.optJSONObject(firstPosId);
                if (!loadParams.posId.equals(firstPosId)) {
                    posListObject.remove(firstPosId);
                    posListObject.put(loadParams.posId, posObj);
                }
            }
        } else {
            posObj = posListObject.optJSONObject(loadParams.posId);
        }
        return posObj;
    }

    /**
     * Fills and caches ads from a reply and returns the same jsonObject, changed in place. The
     * top-level "ret" must be 0 for "data" to be read, and the position's own "ret" must be 0 for
     * its list to be read. JSON errors inside are logged and swallowed, except that an encrypted
     * position left with no list throws.
     */
    private static JSONObject parseAd(
            AdPosition adPos,
            JSONObject jsonObject,
            AdLoadParams loadParams,
            String loadCgi) throws JSONException {
        JSONArray advDataList = null;
        JSONObject posObj = null;
        String ipPingUrl = null;
        try {
            JSONObject posListObject = null;
            if (jsonObject.getInt("ret") == 0) {
                posListObject = jsonObject.optJSONObject("data");
            }
            if (posListObject != null) {
                posObj = getPosObject(adPos.isProbeAllPos(), posListObject, loadParams);
            }
            if (posObj != null && posObj.getInt("ret") == 0) {
                advDataList = getLoadProductList(jsonObject, posObj, loadParams);
            }
            // When there are no ads, debug builds log a message: the "data" string if present,
            // otherwise a text chosen by the top-level ret code. Nothing is cached.
            if (advDataList == null || advDataList.length() <= 0) {
                // 服务端返回错误码
                if (DeviceChecks.isDebug()) {
                    int retCode = jsonObject.getInt("ret");
                    String errStr = jsonObject.optString("data");
                    if (TextUtils.isEmpty(errStr)) {
                        switch (retCode) {
                            case -999:
                                errStr = "无广告数据";
                                break;
                            case -998:
                                errStr = "appid无权限，请先找运营接口人或者技术支持申请权限";
                                break;
                            case -997:
                                errStr = "请求过于频繁，阈值为: 20次/60s";
                                break;
                            case -991:
                                errStr = "数据异常";
                                break;
                            case -990:
                                errStr = "处理异常";
                                break;
                            default:
                                errStr = "未知错误，请联系示例平台技术支持获取帮助。";
                                break;
                        }
                    }
                    GDTLogger.e(errStr);
                }
            } else {
                int adCount = advDataList.length();

                // 更新广告位控制配置
                JSONObject ctrlConfig = posObj.optJSONObject("ctrl_config");
                // The ctrl config is updated only when at least one ad came back.
                SdkManager.getInstance().getConfig().updateCtrlConfig(loadParams.posId, ctrlConfig);

                // 配置
                JSONObject posCfg = posObj.optJSONObject("cfg");

                // "ip_ping_url" is copied to the ads only for preload positions (preload flag 1).
                boolean isPreloadPos = adPos.getPreloadFlag() == 1;
                boolean isNewTemplate = adPos.isNewTemplate();
                if (isPreloadPos) {
                    // 读取服务端返回的ip测速地址
                    ipPingUrl = jsonObject.optString("ip_ping_url");
                }

                // dr starts at 1.0 and stays there while DrConfig is disabled. Otherwise the
                // position's "dr" is used, and a missing value becomes -1 and is written to the
                // ads as -1. A positive dr is reported as a percent, so 0.35 gives 35.
                double dr = 1.0;
                if (!DrConfig.INSTANCE.isDisabled()) {
                    dr = posObj.optDouble("dr", -1);
                    if (dr > 0) {
                        ReportManager.reportValue(1400012, new ReportEvent().setPosId(loadParams.posId)
                                .setPosition(loadParams.position), (int) (dr * 100));
                    }
                }

                for (int adNo = 0; adNo < adCount; ++adNo) {
                    JSONObject adObj = advDataList.getJSONObject(adNo);
                    // On positions that check buying type, ads whose "buyingtype" is above 1 get
                    // dr 1.0 instead of the position value.
                    boolean isRandList = loadParams.position.checksBuyingType() && adObj.optInt("buyingtype") > 1;
                    double drForCurrentAd = isRandList ? 1.0 : dr;
                    // Each ad is stamped before it is cached, so the cached object already carries
                    // its index, timestamp and dr.
                    fillAdExtras(adObj, adNo, loadCgi, ipPingUrl, posCfg, isNewTemplate, drForCurrentAd, isPreloadPos);
                    cacheAd(adObj, loadParams);
                }
            }
        } catch (JSONException e) {
            GdtLog.logError("广告回包解析错误", e);
        }

        // Runs after the catch, so a JSON error on an encrypted position still reaches the caller
        // as an exception. A position whose ret was non-zero ends the same way.
        if (isEncrypted(posObj)) {
            if (advDataList == null) {
                GDTLogger.e("回包解密失败");
                throw new JSONException("decrypt pos data error");
            }
        }

        return jsonObject;
    }

    /**
     * Writes request metadata into each ad object. putOpt skips null values, so a null posCfg or
     * loadCgi adds no key.
     */
    private static void fillAdExtras(JSONObject adObj, int adNo, String loadCgi, String ipPingUrl, JSONObject posCfg, boolean isNewTemplate, double dr, boolean isPreloadPos) throws JSONException {
        // 记录广告被请求的url
        adObj.putOpt("requrl", loadCgi);
        adObj.putOpt("is_new_template", isNewTemplate ? 1 : 0);

        adObj.putOpt("posCfg", posCfg);

        String appInfoUrl = adObj.optString("app_info_url");
        if (!TextUtils.isEmpty(appInfoUrl)) {
            // The trace id is this object's identity hash as a string, added only when the ad has
            // an app info URL.
            adObj.putOpt("local_trace_id", String.valueOf(System.identityHashCode(adObj)));
        }

        if (!TextUtils.isEmpty(ipPingUrl)) {
            adObj.putOpt("ip_ping_url", ipPingUrl);
        }

        adObj.put("dr", dr);

        // 序号从1开始
        adObj.put("ad_index", adNo + 1);
        adObj.put("prld", isPreloadPos ? 1 : 0);
        // The cache time is the moment of parsing, not of the network reply.
        adObj.put("adCachedTime", System.currentTimeMillis());
    }

    /**
     * Only non-null, cacheable ads with load params are cached, and they are stored under the
     * requested posId.
     */
    private static void cacheAd(JSONObject adObj, AdLoadParams loadParams) {
        if (adObj != null
                && loadParams != null
                && AdInfoUtil.isCacheable(adObj)) {
            AdCacheManager.getInstance().cache(adObj, loadParams.posId, loadParams.position);
        }
    }

    /**
     * The duration runs from startTs to now. It is always logged but is reported only when
     * loadParams is non-null.
     */
    private static void reportLoadDuration(AdLoadParams loadParams, long startTs, boolean isExtProto, int errorCode) {
        long duration = System.currentTimeMillis() - startTs;
        GdtLog.logFormat("广告网络请求耗时 ：" + duration);
        if (loadParams != null) {
            LoadTimeReporter.report(
                    new ReportEvent().setPosId(loadParams.posId)
                            .setPosition(loadParams.position), duration, isExtProto, errorCode);
        }
    }
}
