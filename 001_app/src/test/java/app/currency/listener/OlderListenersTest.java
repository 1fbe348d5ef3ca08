/*
 * Robolectric tests that attach the app's listeners to real screens and check what they do. setUp
 * initializes LitePal, starts a stub rate server and saves four currency rows with USD as the
 * base; tearDown stops the server. Each test builds the activity it needs and installs the
 * listener under test. It then fires clicks, touches, queries or handler messages. Where dialogs
 * or handlers post work, it idles the main looper before asserting.
 */
package app.currency.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.CurrencyPickerActivity;
import com.elnenia.currency.ui.MainActivity;
import com.elnenia.currency.ui.PrivacyPolicyActivity;
import com.elnenia.currency.ui.SplashActivity;
import com.elnenia.currency.ui.TermsActivity;
import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.callback.ContextHolder;
import app.flags2.AppUtils;
import stubs.RateServer;
import touch.TapDetector;
import util.AmountTextWatcher;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OlderListenersTest {

    private RateServer server;

    @Before
    public void setUp() throws Exception {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        server = RateServer.start().pointProxyHere();
        // Each row is code, symbol, English name and rate; the first letter of the name becomes
        // the row's label.
        String[][] rows = {{"USD", "$", "US Dollar", "710.52"}, {"EUR", "€", "Euro", "772.31"},
                {"GBP", "£", "British Pound", "901.24"}, {"JPY", "¥", "Japanese Yen", "4.7613"}};
        for (String[] row : rows) {
            CurrencyItem item = new CurrencyItem();
            item.setCode(row[0]);
            item.setSymbol(row[1]);
            item.setEn(row[2]);
            item.setLabel(row[2].substring(0, 1));
            item.setCurrency_num(Double.parseDouble(row[3]));
            // USD is the only base row, marked 1; every other row gets -1.
            item.setBase("USD".equals(row[0]) ? 1 : -1);
            // indexList 1 puts every row in the main list, and a later assertion expects -1 once a
            // row is removed.
            item.setIndexList(1);
            item.save();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Maps adapter items to their codes so lists can be compared by value; every item must be a
     * CurrencyItem or the cast throws.
     */
    private static List<String> codes(List<?> items) {
        List<String> codes = new ArrayList<>();
        for (Object item : items) {
            codes.add(((CurrencyItem) item).getCode());
        }
        return codes;
    }

    /**
     * Clicks the positive button of the newest dialog, then idles the main looper so the work
     * posted by the click runs before the caller asserts.
     */
    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainListMakesBaseAndRemovesWithConfirmation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.currencyListView;
        list.setOnItemClickListener(new CurrencyItemClickListener(main));
        list.setOnItemLongClickListener(new CurrencyLongClickListener(main));

        // Clicking position 0 picks EUR as the new base: its code, symbol and flag fill the
        // header, 772.31 becomes baseRate, and EUR leaves the list while USD joins it.
        list.performItemClick(null, 0, 0);
        assertEquals("EUR", main.baseCodeText.getText().toString());
        assertEquals("€", main.symbolText.getText().toString());
        assertEquals(AppUtils.getCurrencyResId("EUR"), shadowOf(main.flagImage.getDrawable()).getCreatedFromResId());
        assertEquals(772.31, main.amountAdapter.baseRate, 0);
        assertEquals(Arrays.asList("USD", "GBP", "JPY"), codes(main.amountAdapter.items));

        // Long-pressing position 1 (GBP) opens a confirmation; confirming drops it from the list
        // and stores -1 as its indexList.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        confirmLatestDialog();
        assertEquals(Arrays.asList("USD", "JPY"), codes(main.amountAdapter.items));
        assertEquals(-1, LitePal.where("code = ?", "GBP").findFirst(CurrencyItem.class).isIndexList());
        // A second removal with two rows left is refused: only the main_most toast appears and the
        // list is unchanged.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        confirmLatestDialog();
        assertEquals(main.getString(R.string.main_most), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("USD", "JPY"), codes(main.amountAdapter.items));
    }

    @Test
    public void amountTouchAndTyping() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kind 1 with the main activity handles the amount area, where a down touch shows the
        // custom keyboard.
        main.amountContainer.setOnTouchListener(new SwitchingTouchListener(1, main));
        // The cursor starts at 0, so the later assertion proves the touch moved it to the end.
        main.amountEdit.setSelection(0);
        main.amountContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.key_board_view).getVisibility());
        assertEquals(main.amountEdit.length(), main.amountEdit.getSelectionStart());

        // any other type times the taps of a TapDetector: recent within 300 ms of the last one
        final List<Boolean> recent = new ArrayList<>();
        View tapped = new View(main);
        tapped.setOnTouchListener(new SwitchingTouchListener(2, new TapDetector() {
            @Override
            public void handleTap() {
                recent.add(recentTap);
            }
        }));
        // The same up event is sent three times; the 310 ms sleep puts the third tap outside the
        // window.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        tapped.dispatchTouchEvent(up);
        tapped.dispatchTouchEvent(up);
        Thread.sleep(310);
        tapped.dispatchTouchEvent(up);
        // The first tap has no earlier tap, so false; the second follows at once, so true; the
        // third comes after the sleep, so false.
        assertEquals(Arrays.asList(false, true, false), recent);

        EditText edit = new EditText(main);
        edit.addTextChangedListener(new AmountTextWatcher(edit, 2, new ContextHolder(3, main)));
        // The text shows grouped as 1,234.567, while the amount stored on the activity and on the
        // adapter is rounded to 1234.57.
        edit.setText("1234.567");
        assertEquals("1,234.567", edit.getText().toString());
        assertEquals(1234.57, main.baseAmount, 0);
        assertEquals(1234.57, main.amountAdapter.baseAmount, 0);
    }

    @Test
    public void pickerSearchFiltersAndRestores() {
        CurrencyPickerActivity picker = Robolectric.buildActivity(CurrencyPickerActivity.class).setup().get();
        // Idled so the work posted during setup runs before the toolbar menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = picker.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setOnQueryTextListener(new CurrencyPickerSearchListener(picker));

        // The query leaves only EUR and hides both the floating header and the index bar.
        search.setQuery("eur", false);
        assertEquals(Arrays.asList("EUR"), codes(picker.adapter.items));
        assertFalse(picker.adapter.showIndex);
        assertEquals(View.GONE, picker.floatingHeader.getVisibility());
        assertEquals(View.GONE, picker.indexBar.getVisibility());
        search.setQuery("", false);
        // Clearing the query puts back the very same sorted list object, checked with ==, and
        // shows the index views again.
        assertTrue(picker.adapter.items == picker.sortedItems);
        assertTrue(picker.adapter.showIndex);
        assertEquals(View.VISIBLE, picker.floatingHeader.getVisibility());
        assertEquals(View.VISIBLE, picker.indexBar.getVisibility());
    }

    @Test
    public void splashHandlerOpensMainOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // Two messages go to the same callback to check that MainActivity is started only once.
        Handler handler = new Handler(Looper.getMainLooper(), new SplashHandlerCallback(splash));
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // No second start is queued, so the repeated message opened nothing more, and the splash
        // screen is finishing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adSaveCallbackStoresTheConfig() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        AdTotalBean bean = new AdTotalBean();
        bean.setHideChannel("huawei");
        bean.setHideVersion("1");
        // onAdLoaded stores the config as Gson JSON under ad_saved_entity; onError then overwrites
        // it with an empty string.
        new AdSaveCallback(splash).onAdLoaded(bean);
        String saved = PreferenceManager.getDefaultSharedPreferences(splash).getString("ad_saved_entity", null);
        assertEquals("huawei", new Gson().fromJson(saved, AdTotalBean.class).getHideChannel());
        new AdSaveCallback(splash).onError(new Exception());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(splash).getString("ad_saved_entity", null));
    }

    @Test
    public void weChatContactCopiesTheIdAndOpensWeChat() {
        // The activity is only created, not set up, which is enough to host the dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        AlertDialog dialog = new AlertDialog.Builder(main)
                .setPositiveButton("ok", new WeChatContactDialogListener(main)).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The helpdesk id is on the clipboard, the next start targets the WeChat package, and the
        // dialog is dismissed.
        assertEquals("sample_helpdesk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }

    /** The older web client and close button on a page's views: mail link, other links, back. */
    private static void checkPage(Activity activity, WebView webView, WebViewClient client, View.OnClickListener close) {
        // The client under test replaces the one the activity set, and the back button gets the
        // close listener.
        webView.setWebViewClient(client);
        View back = activity.findViewById(R.id.back_button);
        back.setOnClickListener(close);
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://data.vendor.example/other.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "js://webview"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        // The subject wraps the app name in 【】 brackets, followed by the privacy_feedback string.
        assertEquals("【" + activity.getString(R.string.app_name) + "】" + activity.getString(R.string.privacy_feedback),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        back.performClick();
        // Clicking back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPagesMailLinkAndClose() {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Both pages go through the same checks, each with its own client and close listener.
        checkPage(privacy, privacy.webView, new PrivacyPolicyWebViewClient(privacy), new PrivacyPolicyCloseListener(privacy));
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        checkPage(terms, terms.webView, new TermsWebViewClient(terms), new TermsCloseListener(terms));
    }
}
