/*
 * Exercises the splash screen alone, with LitePal set up by hand and a stub rate server. On a
 * first launch it seeds the currency table, picks a base currency from the device region, writes
 * rates from two sources and shows a four-page tutorial. A seeding that fails is retried on the
 * next launch. A later launch shows the splash for about a second and then opens the main screen.
 * The rated helper polls the database while running the main looper so that posted results get
 * written.
 */
package com.elnenia.currency.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.RateServer;

/**
 * With a bare Application in place of the app's own, nothing runs at start-up except what setUp
 * does, which is why LitePal is initialised there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashActiviyTest {

    private RateServer server;

    @Before
    public void setUp() throws Exception {
        // This must run before any LitePal query in setUp or the tests.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        server = RateServer.start().pointProxyHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The row once a rate source has written it. */
    private static CurrencyItem rated(String code) throws InterruptedException {
        // Makes up to 200 tries 50 ms apart, about 10 seconds in all. Each try first idles the
        // main looper. A row counts as rated once its source column is set.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CurrencyItem item = LitePal.where("code = ? and source is not null", code).findFirst(CurrencyItem.class);
            if (item != null) {
                return item;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(code + " got no rate");
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void firstLaunchSeedsFetchesRatesAndShowsTheTutorial() throws Exception {
        server.setRate("ALL", 2.5, "-");                 // in the rate file only
        server.setRate("DZX", 5.5, "阿尔及利亚第纳尔");  // on the bank page only
        // both sources write DZD; the bank page is held until the rate file's rates are in
        List<Runnable> bankPage = new ArrayList<>();
        // AsyncTask work is collected into bankPage instead of being run, which holds back the
        // bank page fetch until the list is run by hand.
        ShadowPausedAsyncTask.overrideExecutor(bankPage::add);
        SplashActiviy activity = Robolectric.buildActivity(SplashActiviy.class).setup().get();

        // Seeding writes 129 rows, and AFN is not among them.
        assertEquals(129, LitePal.where().find(CurrencyItem.class).size());
        assertTrue(LitePal.where("code = ?", "AFN").find(CurrencyItem.class).isEmpty());
        // Under the ko-rKR qualifier, KRW becomes the base and is put on the index list. Six rows
        // start on that list in total.
        CurrencyItem base = LitePal.where("isBase = 1").findFirst(CurrencyItem.class);
        assertEquals("KRW", base.getCode());
        assertEquals(1, base.isIndexList());
        assertEquals(6, LitePal.where("isIndexList = 1").find(CurrencyItem.class).size());
        CurrencyItem all = rated("ALL");
        assertEquals("stub", all.getSource());
        assertEquals(2.5, all.getCurrency_num(), 0);
        // The held tasks run only after the rate file's ALL is in, so the bank page's DZD is
        // written last and must keep source "boc" and rate 5.5.
        bankPage.forEach(Runnable::run);
        CurrencyItem dzd = rated("DZD");
        assertEquals("boc", dzd.getSource());
        assertEquals(5.5, dzd.getCurrency_num(), 0);

        // The tutorial has four pages. Skip starts MainActivity and finishes the splash.
        assertEquals(4, activity.onboarderAdapter.getCount());
        activity.btnSkip.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "en-rIN")
    public void firstLaunchInIndiaListsTheRupeeBase() {
        // Under en-rIN, INR becomes the base and is on the index list.
        Robolectric.buildActivity(SplashActiviy.class).setup();
        CurrencyItem base = LitePal.where("isBase = 1").findFirst(CurrencyItem.class);
        assertEquals("INR", base.getCode());
        assertEquals(1, base.isIndexList());
    }

    @Test
    public void aFailedFirstSeedingRunsAgainOnTheNextLaunch() {
        SQLiteDatabase db = LitePal.getDatabase(CurrencyItem.class);
        // the first launch cannot write, as on a full disk
        db.execSQL("PRAGMA query_only = 1");
        Robolectric.buildActivity(SplashActiviy.class).setup();
        db.execSQL("PRAGMA query_only = 0");
        Robolectric.buildActivity(SplashActiviy.class).setup();
        assertEquals(129, LitePal.where().find(CurrencyItem.class).size());
        assertEquals("USD", LitePal.where("isBase = 1").findFirst(CurrencyItem.class).getCode());
    }

    @Test
    public void laterLaunchShowsTheSplashThenMainAfterOneSecond() {
        // A startup_count of 1 marks this as a later launch, so no seeding happens and no base row
        // exists.
        RuntimeEnvironment.getApplication().getSharedPreferences("startup_count", 0).edit()
                .putInt("startup_count", 1).commit();
        SplashActiviy activity = Robolectric.buildActivity(SplashActiviy.class).setup().get();

        ViewGroup splash = (ViewGroup) shadowOf(activity).getContentView();
        // Child 1 of the content view is the text showing the app name.
        assertEquals(activity.getString(R.string.app_name), ((TextView) splash.getChildAt(1)).getText().toString());
        assertTrue(LitePal.where("isBase = 1").find(CurrencyItem.class).isEmpty());
        // Nothing has started after 800 ms, and MainActivity has started after 1100 ms, so the
        // hand-over falls between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
