/*
 * Drives the currency picker through the app's own start-up flow and checks four behaviours:
 * ticking rows, the side index bar with its floating section header, search filtering, and how
 * sections are built for each default locale. The helpers find a header or row in
 * picker.sortedItems by keyword or code, scroll a row to the top to reach its view holder, and
 * collect the codes of an adapter's items. Tests that change Locale.default or start a RateServer
 * rely on the @After method to restore the locale and stop the server.
 */
package com.elnenia.currency.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.flags2.AppUtils;
import stubs.RateServer;

@RunWith(RobolectricTestRunner.class)
public class CurrencyPickerActivityTest {

    /**
     * Captured when each test instance is built, before any test calls Locale.setDefault, so
     * restoreLocale can undo the locale loop in the section test.
     */
    private final Locale saved = Locale.getDefault();
    /**
     * Set only by the test that needs rates and otherwise null, which is why teardown checks it
     * first.
     */
    private RateServer rates;

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
        if (rates != null) {
            rates.stop();
        }
    }

    /**
     * The main screen is paused after the menu click so the test can later resume it, as the
     * system would once the picker closes.
     */
    private static CurrencyPickerActivity openPicker(ActivityController<MainActivity> main) {
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        main.pause();
        return UserFlow.next(main.get(), CurrencyPickerActivity.class).get();
    }

    /** Position of the header with this keyword or of the row with this code; -1 when absent. */
    private static int position(CurrencyPickerActivity picker, String text) {
        // The first match in list order wins. Header rows are compared by keyword and ordinary
        // rows by code.
        for (int i = 0; i < picker.sortedItems.size(); i++) {
            CurrencyItem item = (CurrencyItem) picker.sortedItems.get(i);
            if (text.equals(item.isIndex() ? item.getKeyword() : item.getCode())) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls the row to the top of the list and returns its view. */
    private static View row(CurrencyPickerActivity picker, String code) {
        int position = position(picker, code);
        // Offset 0 puts the row at the top of the list. settle then lets the layout pass run,
        // because findViewHolderForAdapterPosition returns null for a row that has not been laid
        // out.
        picker.layoutManager.scrollToPositionWithOffset(position, 0);
        UserFlow.settle(50);
        return picker.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> codes(List<?> items) {
        List<String> codes = new ArrayList<>();
        for (Object item : items) {
            codes.add(((CurrencyItem) item).getCode());
        }
        return codes;
    }

    @Test
    public void tickingAndUntickingChangesTheMainList() throws Exception {
        // The stub server is started before the launch so the first rate fetch reaches it.
        // awaitRate then waits until ISK and KES hold these values, so their main-list rows can
        // show an amount.
        rates = RateServer.start().pointProxyHere();
        ActivityController<MainActivity> main = UserFlow.launch();
        ConverterTest.awaitRate("ISK", 5.149);
        ConverterTest.awaitRate("KES", 5.508);
        CurrencyPickerActivity picker = openPicker(main);
        CurrencyItem first = (CurrencyItem) picker.sortedItems.get(0);
        // Before any scrolling, the first sorted item is a section header and the floating title
        // already shows its keyword.
        assertTrue(first.isIndex());
        assertEquals(first.getKeyword(), picker.floatingTitle.getText().toString());
        // USD is the base on a US device and is not offered
        assertEquals(-1, position(picker, "USD"));

        View aud = row(picker, "AUD");
        assertEquals("AUD - Australian Dollar", ((TextView) aud.findViewById(R.id.currencyTitle)).getText().toString());
        assertEquals(AppUtils.getCurrencyResId("AUD"),
                shadowOf(((ImageView) aud.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
        // AUD, ISK and KES are ticked through the row's click area. CAD is unticked through its
        // checkbox, so both touch targets are exercised.
        aud.findViewById(R.id.listItemClickArea).performClick();
        row(picker, "ISK").findViewById(R.id.listItemClickArea).performClick();
        row(picker, "KES").findViewById(R.id.listItemClickArea).performClick();
        // CAD is on the main list from the first launch
        row(picker, "CAD").findViewById(R.id.checkbox).performClick();

        // Finishing the picker and resuming main mirrors the user going back to the main screen.
        picker.finish();
        main.resume();
        List<String> shown = codes(main.get().amountAdapter.items);
        assertTrue(shown.containsAll(Arrays.asList("AUD", "ISK", "KES")));
        assertFalse(shown.contains("CAD"));
        // Each row the adapter builds must show an amount rather than the text NAN, including the
        // newly added ISK and KES whose rates were awaited.
        for (int i = 0; i < shown.size(); i++) {
            View row = main.get().amountAdapter.getView(i, null, main.get().currencyListView);
            assertNotEquals(shown.get(i), "NAN", ((TextView) row.findViewById(R.id.currencyAmount)).getText().toString());
        }
    }

    @Test
    public void indexBarJumpsToASectionAndTheHeaderFollowsScrolling() {
        CurrencyPickerActivity picker = openPicker(UserFlow.launch());
        List<String> keys = new ArrayList<>();
        for (Object item : picker.sortedItems) {
            if (((CurrencyItem) item).isIndex()) {
                keys.add(((CurrencyItem) item).getKeyword());
            }
        }
        // The touch aims at the centre of slot k when the bar's height is split evenly among the
        // keys. For example, with 20 keys, k = 10 and y = 10.5 × height / 20.
        int k = keys.size() / 2;
        float y = (k + 0.5f) * picker.indexBar.getHeight() / keys.size();
        // A down event shows the hint text with the touched key, and the matching up event hides
        // it again with GONE.
        picker.indexBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertEquals(View.VISIBLE, picker.indexHintText.getVisibility());
        assertEquals(keys.get(k), picker.indexHintText.getText().toString());
        picker.indexBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        assertEquals(View.GONE, picker.indexHintText.getVisibility());

        // Once the jump's scroll has landed, the section's header is the first visible item and
        // the floating title matches its keyword.
        UserFlow.settle(50);
        assertEquals(position(picker, keys.get(k)), picker.layoutManager.findFirstVisibleItemPosition());
        assertEquals(keys.get(k), picker.floatingTitle.getText().toString());
        // back up into the last row of the section before
        picker.recyclerView.scrollBy(0, -5);
        assertEquals(keys.get(k - 1), picker.floatingTitle.getText().toString());
    }

    @Test
    public void searchMatchesCodeAsStoredAndNameInAnyCase() {
        CurrencyPickerActivity picker = openPicker(UserFlow.launch());
        SearchView search = (SearchView) ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();

        // The query is lower case. While filtering, the index bar and floating header are hidden
        // because section jumps do not apply to a filtered list.
        search.setQuery("aud", false);
        // AUD by its code against the upper-cased query, SAR by its name "Saudi Riyal"
        assertEquals(Arrays.asList("AUD", "SAR"), codes(picker.adapter.items));
        assertEquals(View.GONE, picker.indexBar.getVisibility());
        assertEquals(View.GONE, picker.floatingHeader.getVisibility());

        // Clearing the query must put back the very same sortedItems object (assertSame, not
        // equals) and show the bar and header again.
        search.setQuery("", false);
        assertSame(picker.sortedItems, picker.adapter.items);
        assertEquals(View.VISIBLE, picker.indexBar.getVisibility());
        assertEquals(View.VISIBLE, picker.floatingHeader.getVisibility());
    }

    @Test
    public void sectionsFollowTheLanguageWithHashApartAndSorted() {
        UserFlow.launch();
        // XAU is saved with label "#" but section G for Japanese and Korean. The check below
        // expects it in the "#" section in every locale, including those two.
        CurrencyItem gold = new CurrencyItem();
        gold.setCode("XAU");
        gold.setLabel("#");
        gold.setEn("Gold");
        gold.setCn("黄金");
        gold.setJa("Gold");
        gold.setKo("Gold");
        gold.setSection_ja("G");
        gold.setSection_ko("G");
        gold.save();
        // AED: label A, English name "UAE Dirham", section_ja/section_ko U; AMD: label Y, name
        // "Armenian Dram", sections A
        Object[][] cases = {
                {Locale.US, "U", "A"},
                {Locale.SIMPLIFIED_CHINESE, "A", "Y"},
                {Locale.JAPAN, "U", "A"},
                {Locale.KOREA, "U", "A"},
        };
        // Each picker is built after setDefault, so it sorts and groups under that case's locale.
        for (Object[] c : cases) {
            Locale.setDefault((Locale) c[0]);
            CurrencyPickerActivity picker = Robolectric.buildActivity(CurrencyPickerActivity.class).setup().get();
            String section = null;
            String[] sectionOf = new String[3];
            for (Object o : picker.sortedItems) {
                CurrencyItem item = (CurrencyItem) o;
                if (item.isIndex()) {
                    // Headers must strictly increase under String.compareTo, which rules out
                    // duplicate sections. Because '#' has a lower code point than any letter, the
                    // "#" header comes first, which is then asserted after the loop.
                    assertTrue(c[0] + " " + item.getKeyword(), section == null || section.compareTo(item.getKeyword()) < 0);
                    section = item.getKeyword();
                } else {
                    // sectionOf records the last header seen before each of AED, AMD and XAU,
                    // which is the section that row belongs to.
                    int i = Arrays.asList("AED", "AMD", "XAU").indexOf(item.getCode());
                    if (i >= 0) {
                        sectionOf[i] = section;
                    }
                }
            }
            assertEquals(Arrays.asList(c[1], c[2], "#"), Arrays.asList(sectionOf));
            assertEquals("#", ((CurrencyItem) picker.sortedItems.get(0)).getKeyword());
        }
    }
}
