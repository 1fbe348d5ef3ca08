/*
 * Drives ClickChain.dispatch with requests built here and a recording host, then checks three
 * things. These are the host calls the chain made, the report lines it wrote under the GdtLog tag
 * (read back through Robolectric's ShadowLog), and the download status and files from ApkManager.
 * Click URLs and APKs are served over plain http by the local server set in setUp, with answers
 * registered per path in ClickServer and ApkHost. preload seeds PreloadCache directly to skip a
 * fetch. Downloads run off the test thread, so tests poll the status through awaitStatus before
 * asserting.
 */
package com.qq.e.comm.plugin.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.handler.callback.ActionCallback;
import com.qq.e.comm.plugin.handler.callback.DialogCallback;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AppInfo;
import com.qq.e.comm.plugin.model.FetchData;
import com.qq.e.comm.plugin.model.LandingPageInfo;
import com.qq.e.comm.plugin.model.PackageVerifyConfig;
import com.qq.e.comm.plugin.util.GdtLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import stubs.ApkHost;
import stubs.ClickServer;
import stubs.LocalHttp;

@RunWith(RobolectricTestRunner.class)
public class ClickChainTest {

    /** Records what the chain asks of the host; confirms dialogs unless told to cancel. */
    static class Host implements ActionCallback {
        /**
         * Each host call in order, with its argument; tests compare the whole list, so an extra or
         * missing call fails them.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Read at each dialog; tests flip it between dispatches to cancel some dialogs.
         */
        boolean confirm = true;

        @Override public void openLandingPage(String url, AdData ad) { calls.add("landing " + url); }
        @Override public void openBrowser(String url) { calls.add("browser " + url); }
        @Override public void openNativeAppPage(AdData ad) { calls.add("nativeAppPage"); }
        @Override public void openAppPage(AdData ad) { calls.add("appPage"); }
        @Override public void onPreloadFinished() { calls.add("preloadFinished"); }
        @Override public void onHandled(boolean handled) { calls.add("handled " + handled); }

        @Override
        public void showLaunchDialog(String appLabel, DialogCallback callback) {
            calls.add("launchDialog " + appLabel);
            answer(callback);
        }

        @Override
        public void showDownloadDialog(AdData ad, DownloadConfirmListener listener, DialogCallback callback, int apkStatus) {
            calls.add("downloadDialog " + apkStatus);
            answer(callback);
        }

        /**
         * Always shows, then confirms or cancels, then dismisses with the same choice, all before
         * the show method returns.
         */
        private void answer(DialogCallback callback) {
            callback.onDialogShow(true);
            if (confirm) {
                callback.onConfirm();
            } else {
                callback.onCancel();
            }
            callback.onDialogDismiss(confirm);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    @Before
    public void setUp() {
        GDTAdSdk.initWithoutStart(app, "1000001");
        // These proxy settings are JVM-wide and stay set after the test.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(LocalHttp.port()));
    }

    /**
     * Landing pages are allowed, and an ad counts as an app ad exactly when it has AppInfo; tests
     * override the flag where they need to.
     */
    private ClickRequest click(AdData ad, String clickUrl) {
        ClickRequest req = new ClickRequest(app, ad, clickUrl);
        req.allowLandingPage = true;
        req.isAppAd = ad.getAppInfo() != null;
        return req;
    }

    private static AdData appAd(String traceId, String pkg) {
        AdData ad = new AdData("posA", traceId);
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setAppName("App " + traceId);
        ad.setAppInfo(info);
        return ad;
    }

    /**
     * Puts an already finished fetch (cached, one request, the given destination) into the cache
     * under the trace id. That is the key AdData.getPreloadKey returns, so dispatch finds it
     * without a network call.
     */
    private static void preload(String traceId, String destUrl) {
        FetchData data = new FetchData(true);
        data.destUrl = destUrl;
        data.requestCount = 1;
        PreloadCache.futures.put(traceId, CompletableFuture.completedFuture(data));
    }

    /**
     * Joins every message logged under GdtLog.TAG so far, one per line, so contains checks also
     * see lines from earlier dispatches in the same test.
     */
    private static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GdtLog.TAG)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /**
     * Polls every 10 ms for at most 1000 tries, about 10 s, then asserts, so a timeout fails
     * showing the status reached.
     */
    private static void awaitStatus(String pkg, int status) throws InterruptedException {
        for (int i = 0; i < 1000 && ApkManager.getInstance().getStatus(pkg) != status; i++) {
            Thread.sleep(10);
        }
        assertEquals(status, ApkManager.getInstance().getStatus(pkg));
    }

    /** An installed app "Shop" that opens shopapp:// links. */
    private void installShopApp() {
        ComponentName shop = new ComponentName("com.shop.app", "com.shop.app.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("shopapp");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(shop).nonLocalizedLabel = "Shop";
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(shop, filter);
    }

    @Test
    public void webAdOpensLandingPageOrExternalBrowser() {
        AdData ad = new AdData("posW", "w1");
        ad.setLandingPageInfo(new LandingPageInfo("http://www.shop.example/sale?x=1", null, null));
        ClickRequest req = click(ad, "http://c.adnet.example/click/w1");
        req.directJump = true;
        assertTrue(ClickChain.dispatch(req, host));

        // Writes extbrowser for posW as 1 in the gdt_settings preferences, which the test expects
        // BrowserUtil.shouldOpenExternal to read, turning the second click to the browser.
        app.getSharedPreferences("gdt_settings", 0).edit().putInt("extbrowser_posW", 1).commit();
        req = click(ad, "http://c.adnet.example/click/w1");
        req.directJump = true;
        assertTrue(ClickChain.dispatch(req, host));
        // Both calls get the jump URL with the trace id added: putParam keeps x=1 and appends
        // traceid=w1, giving sale?x=1&traceid=w1.
        assertEquals(Arrays.asList("landing http://www.shop.example/sale?x=1&traceid=w1",
            "browser http://www.shop.example/sale?x=1&traceid=w1"), host.calls);
    }

    @Test
    public void verifyWithoutConfigOrKeyFailsWith9999AndGoesOn() {
        AdData noConfig = appAd("v1", "com.v1.app");
        AdData noKey = appAd("v2", "com.v2.app");
        // This ad covers the empty-key case; the first ad has no PackageVerifyConfig at all.
        noKey.setPackageVerifyConfig(new PackageVerifyConfig("com.v2.app", ""));
        for (AdData ad : Arrays.asList(noConfig, noKey)) {
            preload(ad.getTraceId(), "http://lp.example/" + ad.getTraceId());
            ClickRequest req = click(ad, "http://c.adnet.example/click/" + ad.getTraceId());
            req.forceLandingPage = true;
            req.verifyFlag = true;
            assertTrue(ClickChain.dispatch(req, host));
            // Each ad must log code 9999 with sub 0 under its own trace, and its landing page must
            // still open.
            assertTrue(log().contains("event 1100107 trace=" + ad.getTraceId() + " sub=0 code=9999"));
        }
        // The preloaded URLs had no query, so traceid becomes the first parameter:
        // lp.example/v1?traceid=v1.
        assertEquals(Arrays.asList("landing http://lp.example/v1?traceid=v1", "landing http://lp.example/v2?traceid=v2"),
            host.calls);
    }

    @Test
    public void appAdFetchesClickUrlThenLaterClickAttachesTheFetch() {
        ClickServer.put("/click/p1", "http://lp.example/p1", "P1");
        AdData ad = new AdData("posP", "p1");
        ClickRequest first = click(ad, "http://c.adnet.example/click/p1");
        // The ad has no AppInfo, so the flag is set by hand.
        first.isAppAd = true;
        assertTrue(ClickChain.dispatch(first, host));
        // The first dispatch ends the chain after the fetch. It tells the host only that the
        // preload finished and leaves the fetched destination on the request.
        assertEquals(Collections.singletonList("preloadFinished"), host.calls);
        assertEquals("http://lp.example/p1", first.getFetchData().destUrl);

        ClickRequest second = click(ad, "http://c.adnet.example/click/p1");
        second.isAppAd = true;
        assertFalse(ClickChain.dispatch(second, host)); // attached, then no later handler took it
        assertEquals("P1", second.getFetchData().title);
        // Counts occurrences by splitting: one match leaves two pieces, so exactly one such event
        // must have been logged over both clicks.
        assertEquals(1, log().split("event 1101003 ").length - 1);
        // The second click adds no host call.
        assertEquals(1, host.calls.size());
    }

    @Test
    public void landingPageFallsBackToClickUrl() {
        ClickRequest web = click(new AdData("posF", "f1"), "http://c.adnet.example/click/f1");
        assertTrue(ClickChain.dispatch(web, host));
        // With no landing info and no preload, the request's clickUrl is rewritten with rsptype=0
        // and acttype=0 appended, and that URL becomes the landing page.
        assertEquals("http://c.adnet.example/click/f1?rsptype=0&acttype=0", web.clickUrl);
        assertFalse(log().contains("event 9120016"));

        AdData ad = appAd("f2", "com.f2.app");
        // "not a url" has no http(s) scheme, so UrlUtil.isInvalid rejects it; the test expects
        // event 9120016 and a fallback to the click URL.
        preload("f2", "not a url");
        ClickRequest app = click(ad, "http://c.adnet.example/click/f2?_autodownload=1");
        app.forceLandingPage = true;
        assertTrue(ClickChain.dispatch(app, host));
        assertTrue(log().contains("event 9120016"));
        // putParam replaces a present parameter in place, so _autodownload=1 becomes
        // _autodownload=0 and stays first, followed by rsptype, acttype and traceid.
        assertEquals(Arrays.asList("landing http://c.adnet.example/click/f1?rsptype=0&acttype=0&traceid=f1",
            "landing http://c.adnet.example/click/f2?_autodownload=0&rsptype=0&acttype=0&traceid=f2"), host.calls);
    }

    @Test
    public void packageVerificationCodes() {
        PackageInfo bank = new PackageInfo();
        bank.packageName = "com.bank.app";
        // One certificate made of the bytes 1, 2, 3.
        bank.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(bank);
        // PackageVerifier hashes to lower-case hex and buildRequest lower-cases the key, so this
        // upper-case spelling can still match; the first case expects it to.
        String key = "039058C6F2C0CB492C533B0A4D14EF77CC0F78ABCCCED5287D84A1A2011CFB81";
        // Each row holds a package, a key and an event id that is also used as the trace id, so
        // each logged line can be tied to its row.
        String[][] cases = {{"com.bank.app", key, "4006008"}, {"com.bank.app", "00", "4006009"},
            {"com.gone.app", key, "4006011"}};
        for (String[] c : cases) {
            AdData ad = new AdData("posV", c[2]);
            ad.setPackageVerifyConfig(new PackageVerifyConfig(c[0], c[1]));
            ClickRequest req = click(ad, "http://c.adnet.example/click/" + c[2]);
            req.verifyFlag = false;
            // Only the first row is expected to end the chain.
            assertEquals(c[2].equals("4006008"), ClickChain.dispatch(req, host));
            assertTrue(log().contains("event " + c[2] + " trace=" + c[2]));
        }
        assertTrue(log().contains("event 1100206 trace=4006008"));
        // The codes follow PackageVerifier: 14 for an installed package with no matching
        // certificate, 8 for one that is not installed.
        assertTrue(log().contains("event 1100207 trace=4006009 sub=0 code=14"));
        assertTrue(log().contains("event 1100207 trace=4006011 sub=0 code=8"));
        // Only the successful row reaches the host.
        assertEquals(Collections.singletonList("handled true"), host.calls);
    }

    @Test
    public void deeplinkLaunchesInstalledAppOrGoesOn() {
        installShopApp();
        ClickServer.put("/click/l1", "http://dl.apps.example/apk/l1.apk", "L1");
        String[] deeplinks = {"shopapp://item/1", "shopapp://item/2", "shopapp://item/3", "noapp://x"};
        List<String> started = new ArrayList<>();
        for (int i = 0; i < deeplinks.length; i++) {
            ClickRequest req = click(new AdData("posL", "l1"), "http://c.adnet.example/click/l1");
            req.isAppAd = true;
            req.canLaunchApp = true;
            req.deeplinkUrl = deeplinks[i];
            // Only the first click skips the launch dialog, and only the third cancels it.
            req.needLaunchConfirm = i > 0;
            host.confirm = i != 2;
            if (i == 3) {
                // Before the last click, this process is listed with a cached importance, so it no
                // longer counts as foreground.
                ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
                background.pid = android.os.Process.myPid();
                background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
            }
            assertTrue(ClickChain.dispatch(req, host));
            // getNextStartedActivity takes the intent off Robolectric's queue, so each loop sees
            // only its own start.
            Intent intent = shadowOf(app).getNextStartedActivity();
            started.add(intent == null ? null : intent.getDataString());
        }
        assertEquals(Arrays.asList("shopapp://item/1", "shopapp://item/2", null, null), started);
        assertEquals(Arrays.asList("handled true", "launchDialog Shop", "handled true", "launchDialog Shop",
            "preloadFinished"), host.calls);
    }

    @Test
    public void eachClickStartsWithoutTheStateOfTheOneBefore() {
        // Only s1's APK is served; s2's destination has nothing behind it.
        ApkHost.put("/apk/s1.apk", new byte[1024]);
        preload("s1", "http://dl.apps.example/apk/s1.apk");
        preload("s2", "http://dl.apps.example/apk/s2.apk");
        ClickRequest confirmed = click(appAd("s1", "com.s1.app"), "http://c.adnet.example/click/s1");
        confirmed.needComplianceConfirm = true;
        assertTrue(ClickChain.dispatch(confirmed, host));
        host.confirm = false;
        ClickRequest cancelled = click(appAd("s2", "com.s2.app"), "http://c.adnet.example/click/s2");
        cancelled.needComplianceConfirm = true;
        assertTrue(ClickChain.dispatch(cancelled, host));
        // s2's two events must carry s2's trace, not s1's.
        assertTrue(log().contains("event 4001025 trace=s2") && log().contains("event 4001027 trace=s2"));

        // a launch of an app that is not installed, then one of an installed app
        installShopApp();
        // host.confirm is still false for these launches.
        for (String[] c : new String[][] {{"s3", "noapp://x"}, {"s4", "shopapp://item/1"}}) {
            ClickRequest launch = click(new AdData("posS", c[0]), "http://c.adnet.example/click/" + c[0]);
            launch.canLaunchApp = true;
            launch.deeplinkUrl = c[1];
            assertTrue(ClickChain.dispatch(launch, host));
        }
        // The launch event for s4 must carry s4's trace and be marked batched (realtime false),
        // with sub -1 and code 0.
        assertTrue(log().contains("event 4002011 trace=s4 batched sub=-1 code=0"));
    }

    @Test
    public void downloadClickDownloadsApkPausesAndResumes() throws Exception {
        byte[] apk = new byte[1 << 20];
        // Seeded random bytes give the same content on every run and make a partial or reordered
        // file fail the final comparison.
        new Random(7).nextBytes(apk);
        ClickServer.put("/click/d1", "http://dl.apps.example/apk/d1.apk", "D1");
        ApkHost.put("/apk/d1.apk", apk);
        AdData ad = appAd("d1", "com.d1.app");
        // This first dispatch only fetches the click URL and records the preload finish.
        ClickChain.dispatch(click(ad, "http://c.adnet.example/click/d1"), host); // fetches the click URL
        ClickRequest start = click(ad, "http://c.adnet.example/click/d1");
        start.needComplianceConfirm = true;
        assertTrue(ClickChain.dispatch(start, host));
        awaitStatus("com.d1.app", ApkStatus.DOWNLOADING);
        ClickRequest pause = click(ad, "http://c.adnet.example/click/d1");
        // fromButton is set and needComplianceConfirm left unset; the expected result is a pause.
        pause.fromButton = true;
        assertTrue(ClickChain.dispatch(pause, host));
        awaitStatus("com.d1.app", ApkStatus.PAUSED);
        assertTrue(ClickChain.dispatch(click(ad, "http://c.adnet.example/click/d1"), host)); // no dialog
        awaitStatus("com.d1.app", ApkStatus.COMPLETED);
        // After pause and resume, the file must equal the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(ApkManager.getInstance().getFile("com.d1.app").toPath()));
        // There is one download dialog over the four dispatches, carrying status 0 as passed to
        // showDownloadDialog.
        assertEquals(Arrays.asList("preloadFinished", "downloadDialog 0"), host.calls);
    }

    @Test
    public void downloadDialogConfirmTogglesPauseAndResume() throws Exception {
        ClickServer.put("/click/d2", "http://dl.apps.example/apk/d2.apk", "D2");
        ApkHost.put("/apk/d2.apk", new byte[1 << 20]);
        AdData ad = appAd("d2", "com.d2.app");
        ClickChain.dispatch(click(ad, "http://c.adnet.example/click/d2"), host);
        assertTrue(ClickChain.dispatch(click(ad, "http://c.adnet.example/click/d2"), host)); // no dialog
        awaitStatus("com.d2.app", ApkStatus.DOWNLOADING);
        assertTrue(ClickChain.dispatch(click(ad, "http://c.adnet.example/click/d2"), host));
        awaitStatus("com.d2.app", ApkStatus.PAUSED);
        // Cancelling the dialog must leave the download paused.
        host.confirm = false;
        ClickRequest cancelled = click(ad, "http://c.adnet.example/click/d2");
        cancelled.needComplianceConfirm = true;
        assertTrue(ClickChain.dispatch(cancelled, host));
        assertEquals(ApkStatus.PAUSED, ApkManager.getInstance().getStatus("com.d2.app"));
        host.confirm = true;
        ClickRequest resume = click(ad, "http://c.adnet.example/click/d2");
        resume.needComplianceConfirm = true;
        assertTrue(ClickChain.dispatch(resume, host));
        awaitStatus("com.d2.app", ApkStatus.COMPLETED);
        // The numbers are the apkStatus values the chain passed to showDownloadDialog.
        assertEquals(Arrays.asList("preloadFinished", "downloadDialog 1", "downloadDialog 3", "downloadDialog 3"),
            host.calls);
    }
}
