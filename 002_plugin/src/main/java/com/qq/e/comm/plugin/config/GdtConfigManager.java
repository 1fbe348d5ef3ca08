/*
 * Keeps the SDK's settings in step with a remote config server, using an integer sequence number
 * (seq) to decide when a new fetch is worth making. start() either resolves a config host through
 * a region lookup (overseas builds, with a 2-second fallback) or goes straight to
 * runPendingCallbacks(), which releases queued work, calls init() and runs the startup tasks.
 * init() reads throttling settings and loads the stored seq on a single-thread executor.
 * onSeqUpdate() passes a server-announced seq to performUpdate(), which checks seq, the request
 * interval and edge-analytics interception, may defer through a delayed task, then posts a JSON
 * request. onConfigResponse() applies a config payload on the same executor: seq, ids, configs,
 * plugin update and server time.
 */
package com.qq.e.comm.plugin.config;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.env.AppInfo;
import com.qq.e.comm.plugin.core.env.DeviceInfo;
import com.qq.e.comm.plugin.core.plugin.PluginUpdater;
import com.qq.e.comm.plugin.core.plugin.SdkInfo;
import com.qq.e.comm.plugin.core.setting.SettingsManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalytics;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsListener;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsResult;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsTask;
import com.qq.e.comm.plugin.net.NetworkClient;
import com.qq.e.comm.plugin.net.client.Priority;
import com.qq.e.comm.plugin.net.request.PostRequest;
import com.qq.e.comm.plugin.net.request.Request;
import com.qq.e.comm.plugin.net.request.Response;
import com.qq.e.comm.plugin.net.request.ResponseCallback;
import com.qq.e.comm.plugin.net.request.ResponseResult;
import com.qq.e.comm.plugin.net.request.SimpleRequest;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.startup.tasks.StartupTasks;
import com.qq.e.comm.plugin.util.AaidUtil;
import com.qq.e.comm.plugin.util.ConfigChangeNotifier;
import com.qq.e.comm.plugin.util.ConfigCipher;
import com.qq.e.comm.plugin.util.FileUtil;
import com.qq.e.comm.plugin.util.FrameworkUtil;
import com.qq.e.comm.plugin.util.GdtLog;
import com.qq.e.comm.plugin.util.HandlerUtil;
import com.qq.e.comm.plugin.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getInstance(); most state below is shared between the
 * executor thread, network callbacks and handler-posted runnables.
 */
public class GdtConfigManager {

    /**
     * Empty until a host is chosen. While it is empty, runWhenReady() and overseas onSeqUpdate()
     * queue their work in pendingCallbacks instead of running it.
     */
    private String host;
    private AtomicLong lastReportTime = new AtomicLong();
    /**
     * Wall-clock millis of the last config request. Zero means reset, so the next needUpdate()
     * sees a huge elapsed time and passes the interval check.
     */
    private AtomicLong lastRequestTime = new AtomicLong();
    /**
     * Set only by the first deferral after a request (compareAndSet from 0) and cleared again when
     * a request is actually sent. It is handed to edge analytics.
     */
    private AtomicLong firstFailureTime = new AtomicLong(0);
    /**
     * Client-side config sequence. It holds SEQ_ID_DUMMY until loadSeqConfig() or a response sets
     * it; volatile because the executor writes it while other threads read it.
     */
    private volatile int seq = SEQ_ID_DUMMY;
    /**
     * Minimum gap between requests in millis. The default "reqInterval" of 15*60 seconds becomes
     * 900000 ms.
     */
    private long requestInterval;
    private static final GdtConfigManager instance =
        new GdtConfigManager();
    /**
     * Server time from the last response, paired with syncElapsedSeconds (elapsedRealtime in
     * seconds at receipt) so the two can be related to the monotonic clock later.
     */
    private long serverTimestamp = 0;
    private long syncElapsedSeconds = 0;
    private String sid;
    private String edgeAnalyticsConfig;
    private EdgeAnalyticsListener edgeListener;
    private static final String updateUrl = String.format("https://%s/%s", "config.adnetwork" +
            ".example", "update");
    /**
     * Null until init() runs; onSeqUpdate() unboxes it, so init() must come first.
     */
    private Boolean reachabilityEnabled;
    /**
     * A single thread runs init's seq load and every response parse in submission order, so a
     * parse never overlaps the file load.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean enabled = true;
    /**
     * Computed once by isAaidAllowed() and cached for the process.
     */
    private static Boolean readAaidAllowed;
    private static final int SEQ_ID_DUMMY = 69;
    private List<ReadyCallback> pendingCallbacks = new ArrayList<ReadyCallback>();
    /**
     * Delay in millis for a deferred retry, read from "csdut" in seconds. Zero or less turns off
     * delayed retries in scheduleUpdate().
     */
    private long reportDelay;
    /**
     * At most one deferred update is pending at a time; it is checked, then re-checked under the
     * monitor, before it is created or cancelled.
     */
    private Runnable delayedRequest;
    /**
     * Ensures only one of the region reply and its timeout runs runPendingCallbacks().
     */
    private final AtomicBoolean regionDone = new AtomicBoolean();

    /**
     * Asks the region service which host to use. An "OVERSEA_SG" answer selects the overseas host;
     * any other answer, or a failure, keeps the default host.
     */
    private void fetchRegion() {

        SimpleRequest request = new SimpleRequest(
                "https://region.overseas-ads.example/region", Request.Method.GET, null);

        final long start = SystemClock.elapsedRealtime();
        NetworkClient.getInstance().submit(request, Priority.HIGH, new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                String host = "config.adnetwork.example";
                if (response.getStatus() == ResponseResult.Code.OK) {
                    long time = SystemClock.elapsedRealtime() - start;
                    String region = (String) response.getBody();
                    GdtLog.logMessage("Region:" + region + ", time:" + time);
                    if ("OVERSEA_SG".equals(region)) {
                        host = "api.overseas-ads.example";
                    }
                } else {
                    GdtLog.logMessage("Fetch region failed, code: " + response.getCode());
                }
                // The host is set before the callbacks run, so queued work that calls getHost()
                // sees it. A reply arriving after the timeout still replaces the host.
                GdtConfigManager.this.host = host;
                if (regionDone.compareAndSet(false, true)) {
                    runPendingCallbacks();
                }
            }
        });

        // Pending callbacks also run after 2 seconds if the region reply is late, with the default
        // host. Only the first of the reply and this timeout runs them; a late reply only sets
        // the host for later requests.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (regionDone.compareAndSet(false, true)) {
                    host = "config.adnetwork.example";
                    runPendingCallbacks();
                }
            }
        }, 2000);
    }

    /**
     * Runs every queued callback once, then clears the list, so a later call finds it empty.
     */
    private void runPendingCallbacks() {
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            for (ReadyCallback callback : pendingCallbacks) {
                callback.onReady();
            }

            pendingCallbacks.clear();

        }

        // Reached once: from start, or overseas from the first of the region reply and its timeout.
        if (!FrameworkUtil.isOverseas() || isEnabled()) {
            getInstance().init();
            StartupTasks.run(SdkContext.getInstance().getContext());
        }
    }

    /**
     * Returns the eagerly created instance; there is no lazy setup.
     */
    public static GdtConfigManager getInstance() {
        return instance;
    }

    /**
     * Reading the AAID is allowed only when "allow_read_aaid" (default true) is set and none of
     * ccpa, coppa or gdpr is true in "oversea_privacy_info". Settings that change after the first
     * call are not seen.
     */
    private static boolean isAaidAllowed() {
        if (readAaidAllowed == null) {
            JSONObject settings = GlobalSetting.getSettings();
            JSONObject privacy = settings.optJSONObject("oversea_privacy_info");
            boolean ccpa = false;
            boolean coppa = false;
            boolean gdpr = false;
            if (privacy != null) {
                ccpa = privacy.optBoolean("ccpa", false);
                coppa = privacy.optBoolean("coppa", false);
                gdpr = privacy.optBoolean("gdpr", false);
            }
            readAaidAllowed = settings.optBoolean("allow_read_aaid", true) && !ccpa && !coppa && !gdpr;
        }
        return readAaidAllowed;
    }

    /**
     * Reads gdt_config.cfg from the config directory, which is the file that writeConfigFile()
     * produces for the key "gdt_config". It decrypts the file and parses it as JSON. A missing
     * directory, empty text, empty plaintext or any exception leaves seq unchanged.
     */
    private void loadSeqConfig() {
        try {
            GdtLog.log("Load seq config");
            Context context = SdkContext.getInstance().getContext();
            File configDir = context.getDir(SdkContext.getInstance().getSettingsManager().getConfigDirName(),
                    Context.MODE_PRIVATE);
            if (!configDir.exists()) {
                return;
            }
            File configFile = new File(configDir, "gdt_config.cfg");
            String cfg = FileUtil.readText(configFile);
            if (TextUtils.isEmpty(cfg)) {
                GdtLog.log("Empty local seq encrypt config");
                return;
            }
            GdtLog.log("read value: " + cfg);
            String json = ConfigCipher.decrypt(cfg);
            if (TextUtils.isEmpty(json)) {
                GdtLog.log("Empty local seq config");
                return;
            }
            JSONObject object = new JSONObject(json);
            // A file without "seq" sets seq back to SEQ_ID_DUMMY.
            this.seq = object.optInt("seq", SEQ_ID_DUMMY);
            GdtLog.log("Load seq: " + this.seq);
        } catch (Exception e) {
            GdtLog.logError("Exception while load seq", e);
        }
    }

    private void reportEdgeAnalytics() {
        try {
            EdgeAnalyticsManager.getInstance().report();
        } catch (Exception e) {
            GdtLog.logError(e.getMessage(), e);
        }
    }

    // Reads the request settings, then loads the stored seq on the executor.
    public void init() {
        reachabilityEnabled = SdkContext.getInstance().getSettingsManager()
                .getInt("reachabilityEnabled", 1) == 1;
        edgeAnalyticsConfig = EdgeAnalytics.getConfig();
        // "csdut" is in seconds: for example, 5 becomes 5000 ms.
        reportDelay = SdkContext.getInstance().getSettingsManager()
                .getInt("csdut", 0) * 1000L;
        requestInterval = SdkContext.getInstance().getSettingsManager()
                .getInt("reqInterval", 15 * 60) * 1000L;
        // The file read happens off the calling thread; until it completes, seq may still hold
        // SEQ_ID_DUMMY.
        executor.submit(new InitTask());
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The value feeds the edge-analytics task created in needUpdate().
     */
    public void markReportTime() {
        lastReportTime.set(System.currentTimeMillis());
    }

    /**
     * Saves the value first, then notifies listeners, so they read the new config.
     */
    private void updateSdkConfig(String value, String hash) {
        SdkContext.getInstance().getSettingsManager().setSdkConfig(hash, value);
        ConfigChangeNotifier.notifyChanged();
    }

    public int getSeq() {
        return seq;
    }

    public String getSid() {
        return sid;
    }

    public String getHost() {
        return host;
    }

    private void updateSid(String sid) {
        SdkContext.getInstance().getSettingsManager().setSid(sid);
    }

    /**
     * Parsing is queued on the executor, so responses are applied one at a time, in the order they
     * arrive.
     */
    public void onConfigResponse(final boolean fromSplash, final @NonNull JSONObject response) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                parseResponse(fromSplash, response);
            }
        });
    }

    /**
     * Starts a plugin update only when both the "jar" hash and the "url" are present.
     */
    private void updatePlugin(JSONObject sig) {
        String hash = sig.optString("jar", null);
        String url = sig.optString("url", null);
        if (!TextUtils.isEmpty(hash) && !TextUtils.isEmpty(url)) {
            GdtLog.log("update plugin: " + url);
            PluginUpdater.getInstance().update(hash, url);
        }
    }

    private void updateSuid(String suid) {
        SdkContext.getInstance().getSettingsManager().setSuid(suid);
    }

    private long getLastRequestTime() {
        return this.lastRequestTime.get();
    }

    /**
     * Ignored when reachability is off or "seq" is missing or negative. Overseas, if no host has
     * been picked yet, the update is queued until the region step finishes.
     */
    public void onSeqUpdate(JSONObject sig) {
        if (!this.reachabilityEnabled) {
            return;
        }
        final int seq = sig.optInt("seq", -1);
        if (seq < 0) {
            return;
        }
        if (FrameworkUtil.isOverseas() &&
                TextUtils.isEmpty(this.getHost())) {
            this.pendingCallbacks.add(new ReadyCallback() {
                @Override
                public void onReady() {
                    performUpdate(seq, false);
                }
            });
        } else {
            performUpdate(seq, false);
        }
    }

    /**
     * The placement config is always passed on, even when its value or hash is null. The app and
     * sdk configs are applied only when both the value and its hash are non-empty, and the device
     * config "c" is always passed on. Edge analytics reports after all of these.
     */
    private void updateConfigs(JSONObject sig, JSONObject setting) {
        updatePlacementConfig(setting.optString("placement", null), sig.optString
                ("placement", null));
        String app = setting.optString("app", null);
        String hash = sig.optString("app", null);
        if (!TextUtils.isEmpty(app) && !TextUtils.isEmpty(hash)) {
            GdtLog.logWithTag("GDTConfig", "update app config");
            updateAppConfig(app, hash);
        }
        String sdk = setting.optString("sdk", null);
        hash = sig.optString("sdk", null);
        if (!TextUtils.isEmpty(sdk) && !TextUtils.isEmpty(hash)) {
            GdtLog.logWithTag("GDTConfig", "update sdk config");
            updateSdkConfig(sdk, hash);
        }
        updateDeviceConfig(setting.optString("c", null));
        reportEdgeAnalytics();
    }

    private void updatePlacementConfig(String json, String hash) {
        SdkContext.getInstance().getSettingsManager().setPlacementConfig(hash, json);
    }

    /**
     * The in-memory seq changes before it is persisted, so a failed write still leaves the new
     * value in use for this process.
     */
    private void updateSeq(int seq) {
        if (seq == this.seq) {
            return;
        }
        GdtLog.logFormat("GDTConfig", "Update seq from %d to %d", this.seq, seq);
        this.seq = seq;

        try {
            JSONObject json = new JSONObject();
            json.put("seq", this.seq);
            String value = ConfigCipher.encrypt(json.toString());
            GdtLog.log("write value: " + value);
            writeConfigFile(SdkContext.getInstance().getContext(),
                    "gdt_config", value);

        } catch (Exception e) {
            GdtLog.logError("Exception while update seq", e);
        }
    }

    /**
     * Any pending delayed update is cancelled first, so a direct call and a deferred one can't
     * both send. With force set (delayed task, edge callback), the seq and throttle checks are
     * skipped.
     */
    private void performUpdate(int seq, boolean force) {
        if (delayedRequest != null) {
            synchronized (this) {
                if (delayedRequest != null) {
                    HandlerUtil.removeCallbacks(delayedRequest);
                    delayedRequest = null;
                }
            }
        }
        if (!force && !this.needUpdate(seq)) {
            return;
        }
        // A request is going out, so the deferral window starts over at the next deferral.
        this.firstFailureTime.set(0);
        String initParams = this.buildInitRequest
                (SdkContext.getInstance().getSettingsManager(), SdkContext.getInstance().getSdkInfo(),
                        SdkContext.getInstance().getDeviceInfo(),
                        SdkContext.getInstance().getAppInfo(), SdkContext.getInstance().getContext());
        this.sendConfigRequest(initParams, seq);
        // Stamping the time at send, not on reply, makes needUpdate() throttle further requests
        // while this one is in flight. A failed reply resets it to zero.
        this.updateRequestTime(false);
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public long getSyncElapsedSeconds() {
        return syncElapsedSeconds;
    }

    /**
     * With reset set, the next needUpdate() passes the interval check immediately.
     */
    void updateRequestTime(boolean reset) {
        GdtLog.log("update request time");
        if (reset) {
            this.lastRequestTime.set(0);
        } else {
            this.lastRequestTime.set(System.currentTimeMillis());
        }
    }

    /**
     * A non-zero "ret" is reported and nothing is applied. Otherwise seq, suid and sid are saved
     * first. A missing "sig" stops processing with code -3. A missing "setting" is reported as -2,
     * but the plugin update and the timestamp are still applied.
     */
    private void parseResponse(boolean fromSplash, final @NonNull JSONObject response) {
        int code = response.optInt("ret", -1);
        if (code != 0) {
            this.reportFailure(fromSplash, code);
            return;
        }
        int seq = response.optInt("seq", -1);
        if (seq != -1) {
            updateSeq(seq);
        }

        String suid = response.optString("suid", null);
        if (!TextUtils.isEmpty(suid)) {
            updateSuid(suid);
        }
        String sid = response.optString("sid", null);
        if (!TextUtils.isEmpty(sid)) {
            updateSid(sid);
        }

        JSONObject sig = response.optJSONObject("sig");
        if (sig == null) {
            this.reportFailure(fromSplash, -3);
            return;
        }
        JSONObject setting = response.optJSONObject("setting");
        if (setting != null) {
            updateConfigs(sig, setting);
        } else {
            this.reportFailure(fromSplash, -2);
        }
        updatePlugin(sig);

        // A missing "timestamp" gives 0, so the stored server time is kept.
        long time = response.optLong("timestamp");
        if (time > 0) {
            this.serverTimestamp = time;
            this.syncElapsedSeconds = SystemClock.elapsedRealtime() / 1000;
        }
    }

    private void updateAppConfig(String json, String hash) {
        SdkContext.getInstance().getSettingsManager().setAppConfig(hash, json);
    }

    private void updateDeviceConfig(String json) {
        SdkContext.getInstance().getSettingsManager().setDeviceConfig(json);
    }

    /**
     * Writes value as UTF-8 to key + ".cfg", creating the directory if needed. If writing fails,
     * the partial file is deleted. Returns whether the write succeeded.
     */
    private static boolean writeConfigFile(Context context, String key, String value) {
        File configDir = context.getDir(SdkContext.getInstance().getSettingsManager().getConfigDirName(),
                Context.MODE_PRIVATE);
        if (!configDir.exists()) {
            if (!configDir.mkdirs()) {
                GdtLog.logMessage("Create config file " +
                        "" + "failed!");
                return false;
            }
        }

        File file = new File(configDir, key + ".cfg");
        OutputStreamWriter writer = null;
        boolean success = false;

        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(value);
            success = true;
        } catch (Exception e) {
            if (!file.delete()) {
                GdtLog.log("Delete seq config failed");
            }
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return success;
    }

    /**
     * The splash origin is reported as 1, every other origin as 2.
     */
    private void reportFailure(boolean fromSplash, int errCode) {
        GdtLog.logMessage("Update failed: " + errCode);
        ReportManager.report(9710001, null, fromSplash ? 1 : 2, errCode, null);
    }

    /**
     * Example: clientSeq 69, server seq 70, interval 900000 ms, last request 600000 ms ago; the
     * elapsed time is within the interval, so a strategy-1 deferral is scheduled and the result is
     * false. Once the interval has passed, an update goes ahead if edge analytics is disabled.
     * Otherwise a task is built, and if the manager intercepts it, a strategy-2 deferral is
     * scheduled instead.
     */
    private boolean needUpdate(int seq) {
        int clientSeq = this.seq;
        GdtLog.logFormat("GDTConfig", "check seq: (%d , %d)", seq, clientSeq);
        if (seq <= clientSeq) {
            GdtLog.logFormat("GDTConfig", "need not update for seq: (%d <= %d)", seq, clientSeq);
            return false;
        }
        long lastTime = getLastRequestTime();
        long elapsed = System.currentTimeMillis() - lastTime;
        if (elapsed <= this.requestInterval) {
            GdtLog.logFormat("GDTConfig", "need not update for time, %s <= %s", elapsed,
                    this.requestInterval);
            this.scheduleUpdate(seq, 1);
            return false;
        }
        if (EdgeAnalytics.isDisabled(this.edgeAnalyticsConfig)) {
            return true;
        }

        EdgeAnalyticsTask task = EdgeAnalytics.createTask(this.edgeAnalyticsConfig, this.lastReportTime.get(),
                this.firstFailureTime.get());
        // Replaced on each check. Its result forces the update for this seq.
        this.edgeListener = new EdgeAnalyticsCallback(seq);
        task.setListener(this.edgeListener);
        if (EdgeAnalyticsManager.getInstance().intercept(task)) {
            this.scheduleUpdate(seq, 2);
            return false;
        }
        return true;
    }

    /**
     * Always records the first deferral time and counts the strategy. A timer is posted only when
     * reportDelay is positive and none is pending.
     */
    private void scheduleUpdate(int seq, int strategy) {
        firstFailureTime.compareAndSet(0, System.currentTimeMillis());
        ReportManager.reportCount(9710000, null, strategy);
        if (this.reportDelay <= 0) {
            return;
        }
        if (delayedRequest != null) {
            return;
        }
        synchronized (this) {
            if (delayedRequest != null) {
                return;
            }

            delayedRequest = new DelayedUpdateTask(seq);
            // Waits until just past the interval. Example: interval 900000, last request 600000 ms
            // ago, gives 301000; with a reportDelay of 5000, the delay is 301000. When
            // lastRequestTime is 0, diff is hugely negative and reportDelay is used.
            long diff = requestInterval + 1000 - (System.currentTimeMillis() - lastRequestTime.get());
            long delay = Math.max(this.reportDelay, diff);
            GdtLog.logFormat("GDTConfig", "postDelay %d", delay);

            HandlerUtil.postDelayed(delayedRequest, delay);
        }
    }

    /**
     * Captures the client seq at send time, so the reply is judged against the seq the client had
     * before the request. Overseas requests go to the resolved host; otherwise the fixed updateUrl
     * is used.
     */
    private void sendConfigRequest(String json, int targetSeq) {
        GdtLog.log("Config request: " + json);
        int clientSeq = this.seq;
        ConfigRequestCallback listener = new ConfigRequestCallback(targetSeq, clientSeq);
        String url = FrameworkUtil.isOverseas() ?
                String.format("https://%s/%s", this.getHost(), "update"
                ) : updateUrl;
        PostRequest req = new PostRequest(url, json.getBytes(Charset.forName("UTF-8")));
        GdtLog.logWithTag("gdt_tag_net", GdtLog.describeRequest(req));
        NetworkClient.getInstance().submit(req, Priority.HIGH, listener);
    }

    /**
     * Status codes: -1 means the server sent no seq; -2 means the server seq is older than the
     * client's; 1 means equal; 2 means newer than the client's but below the requested seq; 3
     * means it reached the requested seq. Example: reqSeq 72, client 69, server 70 gives 2.
     */
    private void reportUpdateResult(int reqSeq, int clientSeq, int serverSeq) {
        int status = 3;
        if (serverSeq == -1) {
            status = -1;
        } else if (serverSeq < clientSeq) {
            status = -2;
        } else if (serverSeq == clientSeq) {
            status = 1;
        } else if (serverSeq > clientSeq) {
            status = serverSeq < reqSeq ? 2 : 3;
        }
        reportResult(0, null, status);
    }

    /**
     * A transport failure (non-zero code) clears the request time so the next check isn't
     * throttled, and the status becomes 1 or 2 depending on whether a network is available.
     */
    private void reportResult(int code, String msg, int seqStatus) {
        if (code != 0) {
            this.updateRequestTime(true);
            seqStatus = NetworkUtil.isNetworkAvailable() ? 1 : 2;
        }
        ReportParams reportParams = new ReportParams();
        if (!TextUtils.isEmpty(msg)) {
            reportParams.put("msg", msg);
        }
        ReportManager.report(1130027, null, seqStatus, code, reportParams);
    }

    /**
     * If a section throws JSONException, the request is sent with whatever was built so far; if
     * buildBase throws, it is sent as an empty object.
     */
    private String buildInitRequest(SettingsManager settings, SdkInfo sdkInfo, DeviceInfo deviceInfo,
            AppInfo appInfo, Context
            context) {
        JSONObject request = new JSONObject();
        try {
            request = ConfigRequestBuilder.buildBase(settings);
            request.put("sig", ConfigRequestBuilder.buildSig(settings, sdkInfo));
            request.put("dev", ConfigRequestBuilder.buildDevice(deviceInfo));
            request.put("app", ConfigRequestBuilder.buildApp(appInfo));
            request.put("c", ConfigRequestBuilder.buildDeviceExtra(deviceInfo));
            request.put("sdk", ConfigRequestBuilder.buildSdk(sdkInfo));

        } catch (JSONException e) {
            GdtLog.logError("JSONException while build init req", e);
        }

        return request.toString();
    }

    /**
     * Overseas builds may load the AAID and then wait for the region step before running queued
     * work; other builds run it at once.
     */
    public void start(Context appContext) {

        if (FrameworkUtil.isOverseas()) {
            if (isAaidAllowed()) {
                AaidUtil.load(appContext);
            }
            this.fetchRegion();

        } else {
            runPendingCallbacks();
        }
    }

    /**
     * Clearing the flag keeps runPendingCallbacks() from calling init() overseas. The non-empty
     * host makes runWhenReady() run callbacks at once.
     */
    public void disable() {
        enabled = false;
        host = "https://xx" +
                ".xx.xx.xx";
    }

    /**
     * Runs the callback right away once a host exists; otherwise it waits for
     * runPendingCallbacks().
     */
    public void runWhenReady(ReadyCallback runnable) {
        if (TextUtils.isEmpty(host)) {
            pendingCallbacks.add(runnable);
        } else {
            runnable.onReady();
        }
    }

    public interface ReadyCallback {
        void onReady();
    }

    /**
     * Handles the network reply to a config request. It only stamps times and reports results; it
     * does not apply the payload.
     */
    private class ConfigRequestCallback implements ResponseCallback {
        private int targetSeq;
        private int clientSeq;

        private ConfigRequestCallback(int targetSeq, int clientSeq) {
            this.targetSeq = targetSeq;
            this.clientSeq = clientSeq;
        }

        @Override
        public void onResponse(Response response) {
            int serverSeq = -1;
            ResponseResult.Code code =
                    response.getStatus();
            if (code == ResponseResult.Code.OK) {
                // Any reply that arrives counts as a request for throttling, even if its content
                // is rejected below.
                GdtConfigManager.this.updateRequestTime(false);
                GdtLog.log("Response: ", response.getBody());
                JSONObject data = (JSONObject) response.getBody();
                int ret = data.optInt("ret");
                if (ret == 0) {
                    serverSeq = data.optInt("seq", -1);
                    // A reply without a seq, or with one older than the client's, clears the
                    // request time so a retry isn't held back by the interval.
                    if (serverSeq == -1 || serverSeq < clientSeq) {
                        GdtLog.logMessage("Update failed, invalid seq: " + serverSeq + ", client: " + clientSeq);
                        GdtConfigManager.this.updateRequestTime(true);
                    }
                }
                // When "ret" is non-zero, serverSeq stays -1, so the reported status is -1.
                GdtConfigManager.this.reportUpdateResult(targetSeq, clientSeq, serverSeq);
            } else {
                GdtLog.logMessage("Update failed: " + response.getCode());
                GdtConfigManager.this.reportResult(response.getCode(), null, -1);
            }
        }
    }

    private class InitTask implements Runnable {
        @Override
        public void run() {
            loadSeqConfig();
        }
    }

    /**
     * Every result, whatever its content, forces the update for the seq it was created with.
     */
    private class EdgeAnalyticsCallback implements EdgeAnalyticsListener {
        private int seq;

        private EdgeAnalyticsCallback(int seq) {
            this.seq = seq;
        }

        @Override
        public void onResult(EdgeAnalyticsResult result) {
            GdtConfigManager.this.performUpdate(this.seq, true);
        }
    }

    /**
     * Posted by scheduleUpdate(). performUpdate() clears delayedRequest first, which allows the
     * next deferral to be scheduled.
     */
    private class DelayedUpdateTask implements Runnable {

        private int seq;

        public DelayedUpdateTask(int seq) {
            this.seq = seq;
        }

        @Override
        public void run() {
            performUpdate(seq, true);
        }
    }
}
