/*
 * Runs a fixed series of clicks through ClickChain.dispatch with a host that prints each request
 * and confirms every dialog, so the console shows the chain's decisions in order. Web ads come
 * first, then a deeplink launch of an app registered in Robolectric's package manager. Last come
 * four clicks on one download ad, each waiting for the download status it names. Plain-http
 * traffic goes through the local server set at the start.
 */
package com.qq.e.comm.plugin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.handler.ClickChain;
import com.qq.e.comm.plugin.handler.ClickRequest;
import com.qq.e.comm.plugin.handler.callback.ActionCallback;
import com.qq.e.comm.plugin.handler.callback.DialogCallback;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AppInfo;
import com.qq.e.comm.plugin.model.LandingPageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ApkHost;
import stubs.ClickServer;
import stubs.LocalHttp;

/**
 * The host's part of a click: it describes each kind of click, runs it through the plugin's
 * ClickChain, and answers the plugin's requests by printing them and confirming every dialog.
 * Run: mvn -B verify -pl 002_plugin -am -Dtest=ClickChainExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ClickChainExample {

    /**
     * Every ActionCallback method only prints; the two dialog methods also answer the dialog at
     * once, on the calling thread.
     */
    static class Host implements ActionCallback {
        @Override public void openLandingPage(String url, AdData ad) { System.out.println("  open landing page " + url); }
        @Override public void openBrowser(String url) { System.out.println("  open browser " + url); }
        @Override public void openNativeAppPage(AdData ad) { System.out.println("  open native app page of " + ad.getTraceId()); }
        @Override public void openAppPage(AdData ad) { System.out.println("  open app page of " + ad.getTraceId()); }
        @Override public void onPreloadFinished() { System.out.println("  preload finished"); }
        @Override public void onHandled(boolean handled) { System.out.println("  handled: " + handled); }

        @Override
        public void showLaunchDialog(String appLabel, DialogCallback callback) {
            System.out.println("  launch dialog for \"" + appLabel + "\"");
            confirm(callback);
        }

        @Override
        public void showDownloadDialog(AdData ad, DownloadConfirmListener listener, DialogCallback callback, int apkStatus) {
            System.out.println("  download dialog for " + ad.getAppInfo().getAppName() + " (status " + apkStatus + ")");
            confirm(callback);
        }

        /**
         * Answers in the order a real dialog would: show, then confirm, then dismiss with
         * confirm=true; the value onConfirm returns is printed.
         */
        private void confirm(DialogCallback callback) {
            callback.onDialogShow(true);
            System.out.println("  confirmed: " + callback.onConfirm());
            callback.onDialogDismiss(true);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    @Test
    public void run() throws Exception {
        GDTAdSdk.initWithoutStart(app, "1000001");
        // These proxy settings are JVM-wide and send plain-http connections to LocalHttp's port,
        // where the paths registered with ClickServer and ApkHost are served.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(LocalHttp.port()));

        AdData web = new AdData("pos1", "web1");
        // A jump URL is present, so LandingPageInfo.useJumpPreload is true for this ad.
        web.setLandingPageInfo(new LandingPageInfo("http://www.shop.example/sale", null, null));
        click("web ad", web, "http://c.adnet.example/click/web1", null);
        // This ad has no landing info and nothing registered for its click path.
        click("web ad, nothing fetched", new AdData("pos1", "web2"), "http://c.adnet.example/click/web2", null);

        ClickRequest verify = request(new AdData("pos1", "web3"), "http://c.adnet.example/click/web3");
        // The verify flag is set, but the ad carries no PackageVerifyConfig.
        verify.verifyFlag = true;
        run("web ad with a verify flag and no verify config", verify);

        ComponentName shop = new ComponentName("com.shop.app", "com.shop.app.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("shopapp");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(shop).nonLocalizedLabel = "Shop";
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(shop, filter);
        ClickRequest launch = request(new AdData("pos2", "app1"), "http://c.adnet.example/click/app1");
        launch.isAppAd = true;
        launch.canLaunchApp = true;
        launch.needLaunchConfirm = true;
        launch.deeplinkUrl = "shopapp://item/42";
        run("app ad with a deeplink", launch);
        // Takes the next intent Robolectric recorded as started, or null when the click started
        // nothing.
        System.out.println("  started: " + shadowOf(app).getNextStartedActivity());

        AppInfo game = new AppInfo();
        game.setPackageName("com.game.app");
        game.setAppName("Game");
        game.setIconUrl("http://img.adnet.example/game.png");
        AdData download = new AdData("pos3", "app2");
        download.setAppInfo(game);
        // The click path answers with the APK URL and a title; the APK itself is 1 MiB of zeros (1
        // << 20 = 1048576 bytes).
        ClickServer.put("/click/app2", "http://dl.apps.example/apk/game.apk", "Game 1.0");
        ApkHost.put("/apk/game.apk", new byte[1 << 20]);
        // The same ad is clicked four times, and each call waits for the status given, in the
        // order NONE, DOWNLOADING, PAUSED, COMPLETED.
        click("app download ad", download, "http://c.adnet.example/click/app2", ApkStatus.NONE);
        click("app download ad again", download, "http://c.adnet.example/click/app2", ApkStatus.DOWNLOADING);
        click("click on the running download", download, "http://c.adnet.example/click/app2", ApkStatus.PAUSED);
        click("click on the paused download", download, "http://c.adnet.example/click/app2", ApkStatus.COMPLETED);
        // After the last wait the downloaded file's size is printed: 1048576 bytes when the whole
        // APK arrived.
        System.out.println("  " + ApkManager.getInstance().getFile("com.game.app") + ": "
            + ApkManager.getInstance().getFile("com.game.app").length() + " bytes");
    }

    /**
     * Every request built here allows landing pages and asks for compliance confirmation.
     */
    private ClickRequest request(AdData ad, String clickUrl) {
        ClickRequest req = new ClickRequest(app, ad, clickUrl);
        req.allowLandingPage = true;
        req.needComplianceConfirm = true;
        return req;
    }

    /**
     * A null awaitStatus means no wait, and then pkg is never read.
     */
    private void click(String title, AdData ad, String clickUrl, Integer awaitStatus) throws InterruptedException {
        ClickRequest req = request(ad, clickUrl);
        req.isAppAd = ad.getAppInfo() != null;
        run(title, req);
        String pkg = req.isAppAd ? ad.getAppInfo().getPackageName() : null;
        // Polls every 10 ms and gives up after 1000 tries, about 10 s; on timeout, the status
        // printed below is whatever the download reached.
        for (int i = 0; awaitStatus != null && ApkManager.getInstance().getStatus(pkg) != awaitStatus && i < 1000; i++) {
            Thread.sleep(10);
        }
        if (awaitStatus != null) {
            System.out.println("  download status: " + ApkManager.getInstance().getStatus(pkg));
        }
    }

    private void run(String title, ClickRequest req) {
        System.out.println(title + ":");
        // The printed value is dispatch's return: true when a handler ended the chain.
        System.out.println("  ended by a handler: " + ClickChain.dispatch(req, host));
    }
}
