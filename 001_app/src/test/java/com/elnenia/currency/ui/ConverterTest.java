/*
 * Drives the converter from SplashActivity's first launch through MainActivity: seeding, base
 * choice, list amounts, keyboard entry, row removal and refresh. Results are read from LitePal and
 * from the adapter's rows. Each test starts a RateServer pointed to by the rate proxy and clears
 * the static RateHelper, and afterwards stops the server and resets the default Locale to US. The
 * listed amounts match this rule: base amount × base rate ÷ row rate, with USD at 710.52 and GBP
 * at 901.24.
 */
package com.elnenia.currency.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.flags2.AppUtils;
import app.keyboard.KeyboardKeyListener;
import app.rate.RateHelper;
import stubs.RateServer;

/** The converter's jobs, from the first launch through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    private RateServer rates;

    @Before
    public void startRates() throws Exception {
        rates = RateServer.start().pointProxyHere();
        RateHelper.instance = null;
    }

    @After
    public void stopRates() {
        rates.stop();
        // baseCurrencyFollowsTheRegion changes the default Locale, and the app picks its base
        // currency from it, so the default is reset after every test.
        Locale.setDefault(Locale.US);
    }

    private static CurrencyItem currency(String code) {
        // findFirst returns null when no row has the code.
        return LitePal.where("code = ?", code).findFirst(CurrencyItem.class);
    }

    /** Waits for the rate fetch, which runs on OkHttp's thread, to write the code's rate. */
    static void awaitRate(String code, double rate) throws InterruptedException {
        // Up to 200 polls, 25 ms apart, about 5 s in all. The delta of 0 means the stored rate
        // must equal the expected double exactly.
        for (int i = 0; i < 200 && currency(code).getCurrency_num() != rate; i++) {
            Thread.sleep(25);
        }
        assertEquals(rate, currency(code).getCurrency_num(), 0);
    }

    /** Each listed row as "CODE amount". */
    private static List<String> rows(MainActivity main) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < main.amountAdapter.getCount(); i++) {
            // A null convertView inflates a fresh row for each position, so no layout pass is
            // needed.
            View row = main.amountAdapter.getView(i, null, main.currencyListView);
            rows.add(((TextView) row.findViewById(R.id.currencyCode)).getText() + " "
                    + ((TextView) row.findViewById(R.id.currencyAmount)).getText());
        }
        return rows;
    }

    @Test
    public void firstLaunchSeedsEveryCurrencyFetchesRatesAndOpensMainAfter600Ms() throws Exception {
        // Captured before the splash is built so the 600 ms delay is measured from its creation.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first launch seeds 156 currencies. Under the US default the base is USD, and six
        // codes are listed, the base among them.
        assertEquals(156, LitePal.where("code is not null").find(CurrencyItem.class).size());
        assertEquals("USD", LitePal.where("isBase = 1").findFirst(CurrencyItem.class).getCode());
        List<String> listed = new ArrayList<>();
        for (CurrencyItem item : LitePal.where("isIndexList = 1").find(CurrencyItem.class)) {
            listed.add(item.getCode());
        }
        assertEquals(List.of("CAD", "CNY", "EUR", "GBP", "JPY", "USD"), listed.stream().sorted().toList());
        awaitRate("GBP", 901.24);
        // Rows written by the fetch have "stub" in their source column.
        assertEquals("stub", currency("GBP").getSource());

        // Settling to 1 ms before the 600 ms mark starts nothing; one more millisecond does start
        // MainActivity.
        UserFlow.settle(created + 599 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        UserFlow.settle(1);
        MainActivity main = UserFlow.next(splash, MainActivity.class).get();
        assertEquals("USD", main.baseCodeText.getText().toString());
        assertEquals("$", main.symbolText.getText().toString());
        assertNotNull(main.flagImage.getDrawable());
        assertEquals("100", main.amountEdit.getText().toString());
        // USD is the base, so it is left out of the list. GBP: 100 × 710.52 / 901.24 = 78.84. EUR
        // shows no trailing zeros, and JPY is grouped by thousands.
        assertEquals(List.of("CAD 136.68", "CNY 710.52", "EUR 92", "GBP 78.84", "JPY 14,922.82"), rows(main));
    }

    @Test
    public void baseCurrencyFollowsTheRegion() {
        String[][] regionToBase = {{"zh", "CN", "CNY"}, {"en", "US", "USD"}, {"de", "DE", "EUR"}, {"es", "AR", "USD"}, {"en", "IN", "INR"}};
        for (String[] c : regionToBase) {
            // Emptying the currencyitem table and the start_count preferences makes each build
            // below act as a first launch.
            LitePal.getDatabase(CurrencyItem.class).delete("currencyitem", null, null);
            RuntimeEnvironment.getApplication().getSharedPreferences("start_count", 0).edit().clear().commit();
            Locale.setDefault(new Locale(c[0], c[1]));
            Robolectric.buildActivity(SplashActivity.class).setup();
            CurrencyItem base = LitePal.where("isBase = 1").findFirst(CurrencyItem.class);
            // The region decides the base: CN gives CNY, DE gives EUR, IN gives INR, and AR falls
            // back to USD. The base is also marked as listed.
            assertEquals(c[1], c[2], base.getCode());
            assertEquals(1, base.isIndexList());
        }
    }

    @Test
    public void aFailedFirstSeedingRunsAgainOnTheNextLaunch() {
        SQLiteDatabase db = LitePal.getDatabase(CurrencyItem.class);
        // the first launch cannot write, as on a full disk
        db.execSQL("PRAGMA query_only = 1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        db.execSQL("PRAGMA query_only = 0");
        assertNull(LitePal.where("isBase = 1").findFirst(CurrencyItem.class));
        // Once writes are allowed again, the next launch seeds all 156 rows with USD as the base.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(156, LitePal.where("code is not null").find(CurrencyItem.class).size());
        assertEquals("USD", LitePal.where("isBase = 1").findFirst(CurrencyItem.class).getCode());
    }

    @Test
    public void theListReloadsTwoSecondsAfterMainStarts() throws Exception {
        ActivityController<MainActivity> main = UserFlow.launch();
        awaitRate("GBP", 901.24);
        // After pausing and resuming, the list shows the rate the fetch just wrote.
        main.pause().resume();
        assertTrue(rows(main.get()).contains("GBP 78.84"));
        rates.setRate("GBP", 450.62, "英镑");
        // the new rate arrives through a fetch; the list shows it once the handler reloads
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitRate("GBP", 450.62);
        // Two seconds later the first activity's list reloads and shows GBP at 100 × 710.52 /
        // 450.62 = 157.68.
        UserFlow.settle(2000);
        assertTrue(rows(main.get()).contains("GBP 157.68"));
    }

    @Test
    public void keysConvertGroupRoundAndTheAmountSurvivesAPause() throws Exception {
        ActivityController<MainActivity> controller = UserFlow.launch();
        MainActivity main = controller.get();
        awaitRate("GBP", 901.24);
        main.amountContainer.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.key_board_view).getVisibility());
        KeyboardKeyListener keys = (KeyboardKeyListener) main.keyboardHelper.keyListener;
        keys.onKey(-7, null);
        for (char key : "1234.5678".toCharArray()) {
            keys.onKey(key, null);
        }
        keys.onKey(-5, null);
        // The field shows the typed text grouped by thousands, while baseAmount keeps two
        // decimals. CNY then reads 1234.57 × 710.52 / 100 = 8,771.87.
        assertEquals("1,234.567", main.amountEdit.getText().toString());
        assertEquals(1234.57, main.baseAmount, 0);
        assertTrue(rows(main).contains("CNY 8,771.87"));
        keys.onKey(-4, null);
        assertEquals(View.GONE, main.findViewById(R.id.key_board_view).getVisibility());

        // Destroying the activity stores the two-decimal amount as a string under
        // baseCount2019528, and a new MainActivity shows it grouped again.
        controller.pause().stop().destroy();
        assertEquals("1234.57", PreferenceManager.getDefaultSharedPreferences(main).getString("baseCount2019528", null));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1,234.57", again.amountEdit.getText().toString());
    }

    @Test
    public void tappingARowMakesItTheBase() throws Exception {
        MainActivity main = UserFlow.launch().get();
        awaitRate("GBP", 901.24);
        // Position 3 is GBP in the sorted list CAD, CNY, EUR, GBP, JPY. As the new base it leaves
        // the list, and USD becomes 100 × 901.24 / 710.52 = 126.84.
        main.currencyListView.performItemClick(null, 3, 3);
        assertEquals("GBP", main.baseCodeText.getText().toString());
        assertEquals("GBP", LitePal.where("isBase = 1").findFirst(CurrencyItem.class).getCode());
        assertTrue(rows(main).contains("USD 126.84"));
        assertFalse(rows(main).toString().contains("GBP"));
    }

    @Test
    public void longPressRemovesARowButKeepsTwo() {
        MainActivity main = UserFlow.launch().get();
        // Each confirmed long press removes the row at position 0, taking the list from 5 rows to
        // 2. The removed rows are marked isIndexList -1.
        for (int listed = 5; listed > 2; listed--) {
            main.currencyListView.getOnItemLongClickListener().onItemLongClick(main.currencyListView, null, 0, 0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            UserFlow.settle(0);
            assertEquals(listed - 1, main.amountAdapter.getCount());
        }
        assertEquals(-1, currency("EUR").isIndexList());
        // At two rows another removal is refused: the count stays at 2 and a toast explains why.
        main.currencyListView.getOnItemLongClickListener().onItemLongClick(main.currencyListView, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserFlow.settle(0);
        assertEquals(2, main.amountAdapter.getCount());
        assertEquals(main.getString(R.string.snack_bar_remove_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshRereadsRatesAtMostOncePer1500Ms() {
        MainActivity main = UserFlow.launch().get();
        // A zero stamp lets the first refresh through.
        AppUtils.lastClickTime = 0;
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh)));
        assertEquals(main.getString(R.string.refresh_rate_success), ShadowToast.getTextOfLatestToast());
        assertFalse(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh)));
        // a rejected tap moves the stamp too
        AppUtils.lastClickTime -= 1400;
        assertFalse(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh)));
        AppUtils.lastClickTime -= 1400;
        assertFalse(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh)));
        AppUtils.lastClickTime -= 1501;
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh)));
    }
}
