/*
 * Exercises what MyApplication and MainActivity do around the converter itself: SDK start-up by
 * channel, the policy dialog, the rate prompt, the full-screen ad, the drawer and the status bar.
 * Each test starts a RateServer pointed to by the rate proxy and clears the static RateHelper, and
 * stops the server afterwards. The helpers set state the app reads. channel writes the
 * UMENG_CHANNEL meta-data, flag writes default SharedPreferences booleans, and ratePrefs opens the
 * file holding the rate-prompt counters. Most tests first store show_policy_dialog_for_once as
 * false so that MainActivity starts without the policy dialog.
 */
package com.elnenia.currency.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnenia.currency.MyApplication;
import com.elnenia.currency.R;
import com.google.android.material.navigation.NavigationView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.commonsdk.UMConfigure;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.policy.PolicyDialog;
import app.rate.RateHelper;
import stubs.RateServer;

/** What surrounds the converter: SDK start, policy dialog, rate prompt, ad, drawer, status bar. */
@RunWith(RobolectricTestRunner.class)
public class AroundMainTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to age the install date and the remind
     * time.
     */
    private static final long DAY = 86400000L;
    private RateServer rates;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startRates() throws Exception {
        rates = RateServer.start().pointProxyHere();
        // Clearing the static instance keeps a RateHelper built in an earlier test from carrying
        // its state into this one.
        RateHelper.instance = null;
    }

    @After
    public void stopRates() {
        rates.stop();
    }

    private void channel(String name) {
        // Edits the meta-data in the package info held by Robolectric's package manager, which is
        // where MyApplication.getChannelCode reads the channel. A null name stores null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", name);
    }

    private void flag(String key, boolean value) {
        // commit writes synchronously, so the activity or onCreate that runs next already sees the
        // value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, value).commit();
    }

    private SharedPreferences ratePrefs() {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("android_rate_pref_file", 0);
    }

    /** Runs the drawer's slide animation frame by frame. */
    private static void slide(DrawerLayout drawer) {
        // Sixty 16 ms steps cover about a second. computeScroll is normally called while drawing,
        // so calling it here steps the drawer's settle by hand.
        for (int frame = 0; frame < 60; frame++) {
            UserFlow.settle(16);
            drawer.computeScroll();
        }
    }

    private static Intent started(Activity activity) {
        // Each call pops the oldest started intent that has not been read yet, so successive calls
        // see successive starts; it returns null when there are none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void applicationStartsTheSdksOnlyOnceThePolicyFlagIsStoredFalse() {
        MyApplication application = (MyApplication) app;
        GlobalSetting.setChannel(-1);
        // With show_policy_dialog_for_once never stored, onCreate leaves the channel at the -1 set
        // just above.
        application.onCreate();
        assertEquals(-1, (int) GlobalSetting.getChannel());

        flag("show_policy_dialog_for_once", false);
        flag("PersonalizedState", false);
        // With both flags false the SDKs start with the default channel 999. PersonalizedState
        // false becomes personalized state 1 in one SDK and personal_ads_type "0" in the other's
        // config.
        application.onCreate();
        assertEquals(999, (int) GlobalSetting.getChannel());
        assertTrue(UMConfigure.isInitialised());
        assertTrue(GDTAdSdk.isStarted());
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals(1, (int) GlobalSetting.getPersonalizedState());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.getConfigData());

        // a store channel also passes the privacy switches, off until a day and two launches
        channel("huawei");
        // On this store channel the install-status switch and the wipaddr privacy entry stay off
        // at first. Once the launch count stored in android_huawei_pref_file reaches 2, the next
        // onCreate turns the switch on.
        application.onCreate();
        assertEquals(8, (int) GlobalSetting.getChannel());
        assertFalse(GlobalSetting.isEnableCollectAppInstallStatus());
        assertEquals(Boolean.FALSE, GlobalSetting.getAgreeReadPrivacyInfo().get("wipaddr"));
        app.getSharedPreferences("android_huawei_pref_file", 0).edit().putInt("android_huawei_launch_times", 2).commit();
        application.onCreate();
        assertTrue(GlobalSetting.isEnableCollectAppInstallStatus());
    }

    @Test
    public void channelNamesMapToCodes() {
        // The last two rows show that a channel name outside the list and a null channel both give
        // 999. String.valueOf names the failing row, printing "null" for the null one.
        Object[][] nameToCode = {{"sougou", 4}, {"oppo", 6}, {"vivo", 7}, {"huawei", 8}, {"tencent", 9},
                {"xiaomi", 10}, {"jinli", 11}, {"baidu", 12}, {"meizu", 13}, {"honor", 999}, {null, 999}};
        for (Object[] c : nameToCode) {
            channel((String) c[0]);
            assertEquals(String.valueOf(c[0]), c[1], MyApplication.getChannelCode(app));
        }
    }

    @Test
    public void firstMainShowsThePolicyDialogWhoseLinksOpenTheAgreementAndThePolicy() {
        MainActivity main = UserFlow.launch().get();
        PolicyDialog dialog = (PolicyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // adNative stays null while the policy dialog is showing, so no ad is loaded before
        // consent.
        assertNull(main.adNative);
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first span begins on the opening bracket, so the whole bracketed title is the link.
        // The first link opens TermsActivity and the second opens PrivacyPolicyActivity.
        assertEquals('《', text.charAt(text.getSpanStart(links[0])));
        links[0].onClick(content);
        assertEquals(TermsActivity.class.getName(), started(main).getComponent().getClassName());
        links[1].onClick(content);
        assertEquals(PrivacyPolicyActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void policyAgreeStartsTheSdksRejectClosesAndSamsungBrowses() {
        MainActivity main = UserFlow.launch().get();
        // Resetting the channel to -1 means that reading 999 afterwards proves the agree click
        // itself started the SDKs.
        GlobalSetting.setChannel(-1);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_agree).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("show_policy_dialog_for_once", true));
        assertEquals(999, (int) GlobalSetting.getChannel());
        assertFalse(main.isFinishing());

        // Storing true again makes the next MainActivity show the dialog once more.
        flag("show_policy_dialog_for_once", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_reject).performClick();
        assertTrue(main.isFinishing());

        // On this channel, reject keeps the activity open in browse-only mode and stores the
        // policy flag as false, so the dialog does not come back.
        channel("samsung");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_reject).performClick();
        assertFalse(main.isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertFalse(prefs.getBoolean("show_policy_dialog_for_once", true));
        assertTrue(prefs.getBoolean("samsung_channel_only_browse", false));
    }

    @Test
    public void ratePromptNeedsFiveLaunchesThreeDaysAndADaySinceLater() {
        flag("show_policy_dialog_for_once", false);
        long now = new Date().getTime();
        UserFlow.launch();
        ShadowAlertDialog.reset();
        // Each MainActivity start raises the stored launch count. Starting from 3, the first build
        // reaches 4 and shows nothing. The second reaches 5, with the install date 3 days old, and
        // shows the prompt.
        ratePrefs().edit().putLong("android_rate_install_date", now - 3 * DAY).putInt("android_rate_launch_times", 3).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.rate_dialog_message), shadowOf(prompt).getMessage().toString());
        // Passes only when the neutral button's text is empty.
        assertNull(prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getText().length() == 0 ? null : "neutral shown");
        // The positive button opens the store page for the package and stores
        // android_rate_is_agree_show_dialog as false, which stops later prompts.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserFlow.settle(0);
        assertEquals("market://details?id=com.elnenia.currency", started(main).getData().toString());
        assertFalse(ratePrefs().getBoolean("android_rate_is_agree_show_dialog", true));

        // With the prompt re-enabled but the install date only 2 days old, no prompt appears, even
        // though the launch count is past five.
        ShadowAlertDialog.reset();
        ratePrefs().edit().putBoolean("android_rate_is_agree_show_dialog", true)
                .putLong("android_rate_install_date", now - 2 * DAY).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The install date is back to 3 days, but the remind time is stamped half a day ago, which
        // is under the one-day gap, so there is still no prompt.
        ratePrefs().edit().putLong("android_rate_install_date", now - 3 * DAY)
                .putLong("android_rate_remind_interval", now - DAY / 2).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theFullScreenAdLoadsAndShowsOnceOnOtherChannelsAndWhenEnabledOnStores() {
        flag("show_policy_dialog_for_once", false);
        ((MyApplication) app).onCreate();
        MainActivity main = UserFlow.launch().get();
        UserFlow.settle(10);
        // After the looper settles, the loaded ad has been shown exactly once and the activity no
        // longer holds fullScreenAd.
        assertEquals(1, main.adNative.getLastLoadedAd().getShowCount());
        assertNull(main.fullScreenAd);

        channel("vivo");
        // On a store channel with no launch history, MainActivity builds no ad loader.
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().adNative);
        // Two launches and an install date a day old turn the ad back on. They live in the same
        // preference file that gates the privacy switches.
        app.getSharedPreferences("android_huawei_pref_file", 0).edit().putInt("android_huawei_launch_times", 2)
                .putLong("android_huawei_install_date", new Date().getTime() - DAY).commit();
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().adNative);
    }

    @Test
    public void drawerItemsOpenTheirPagesAndTheDrawerClosesAfterEach() {
        flag("show_policy_dialog_for_once", false);
        MainActivity main = UserFlow.launch().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        Object[][] itemToPage = {{R.id.nav_help, TutorialActivity.class}, {R.id.nav_privacy_policy, PrivacyPolicyActivity.class},
                {R.id.nav_user_agreement, TermsActivity.class}, {R.id.nav_point_setting, PointSettingActivity.class},
                {R.id.nav_personal_setting, PersonalSettingActivity.class}};
        for (Object[] c : itemToPage) {
            // Opening without animation makes the drawer open at once. After each item the slide
            // loop must leave the drawer closed.
            drawer.openDrawer(GravityCompat.START, false);
            UserFlow.settle(20);
            main.onNavigationItemSelected(menu.findItem((Integer) c[0]));
            assertEquals(((Class<?>) c[1]).getName(), started(main).getComponent().getClassName());
            slide(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        main.onNavigationItemSelected(menu.findItem(R.id.nav_share));
        // Share starts a chooser, and the text intent rides inside it under EXTRA_INTENT.
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
        main.onNavigationItemSelected(menu.findItem(R.id.nav_rate_app));
        assertEquals("market://details?id=com.elnenia.currency", started(main).getData().toString());
        main.onNavigationItemSelected(menu.findItem(R.id.nav_icp));
        assertEquals("https://beian.miit.gov.cn/", started(main).getData().toString());
        main.onNavigationItemSelected(menu.findItem(R.id.nav_feedback));
        assertEquals("mailto:support@mail.example", started(main).getData().toString());

        // with no mail app the feedback item offers to copy the WeChat id
        shadowOf(app).checkActivities(true);
        main.onNavigationItemSelected(menu.findItem(R.id.nav_feedback));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserFlow.settle(0);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Item 0 of the primary clip holds the id copied by the dialog's positive button.
        assertEquals("example_wechat_id", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back closes the drawer and does not finish the activity.
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void screensColourTheStatusBar() {
        flag("show_policy_dialog_for_once", false);
        MainActivity main = UserFlow.launch().get();
        Class<?>[] screens = {CurrencyPickerActivity.class, PrivacyPolicyActivity.class, TermsActivity.class, TutorialActivity.class};
        // MainActivity and each screen built on its own below must all set this same status bar
        // colour.
        assertEquals(-11755798, main.getWindow().getStatusBarColor());
        for (Class<?> screen : screens) {
            Activity activity = (Activity) Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertEquals(screen.getName(), -11755798, activity.getWindow().getStatusBarColor());
        }
    }
}
