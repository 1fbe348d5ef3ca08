/*
 * Checks how CurrencyItem chooses its display name and label from the default Locale. It uses an
 * item whose four name fields are tagged with their language, so the field that was picked shows
 * in the result. The tests run on a plain Application, and the default Locale is restored after
 * each test so later tests are not affected.
 */
package com.elnenia.currency.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurrencyItemTest {

    /**
     * Captured when the test instance is constructed, before any test changes the default.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /**
     * Every item carries the label "L", so any other label seen in a test is an override.
     */
    private static CurrencyItem item(String code) {
        CurrencyItem item = new CurrencyItem();
        item.setCode(code);
        item.setEn("English " + code);
        item.setJa("Japanese " + code);
        item.setCn("Simplified " + code);
        item.setHk("Traditional " + code);
        item.setLabel("L");
        return item;
    }

    @Test
    public void nameFollowsLanguageFirstThenChineseRegion() {
        // Language wins over region: ja with TW still gives the Japanese name. zh with SG falls
        // back to English, because only the CN and HK regions map to the Chinese fields here.
        Locale.setDefault(new Locale("ja", "TW"));
        assertEquals("Japanese NZD", item("NZD").getName());
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("Simplified NZD", item("NZD").getName());
        Locale.setDefault(new Locale("zh", "HK"));
        assertEquals("Traditional NZD", item("NZD").getName());
        Locale.setDefault(new Locale("zh", "SG"));
        assertEquals("English NZD", item("NZD").getName());
    }

    @Test
    public void taiwanOverridesNameAndLabelOfListedCodesOnly() {
        // TRADITIONAL_CHINESE is zh_TW. There NZD gets a fixed name and the label "N", while USD
        // keeps its stored name and label, and the NZD label is back to "L" under zh_CN.
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("紐西蘭元", item("NZD").getName());
        assertEquals("N", item("NZD").getLabel());
        assertEquals("Traditional USD", item("USD").getName());
        assertEquals("L", item("USD").getLabel());
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("L", item("NZD").getLabel());
    }
}
