package com.elnenia.currency.utils;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class UtilsTest {

    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void doubleStringFollowsTheLanguageType() {
        // type 0: Chinese and unlisted languages, whole to three decimals shows as an integer
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("12", Utils.getDoubleString(12.0004));
        assertEquals("12.50", Utils.getDoubleString(12.5));
        // type 1: English, Japanese, Korean, grouped from 1 up
        Locale.setDefault(Locale.US);
        assertEquals("0.80", Utils.getDoubleString(0.8));
        assertEquals("1,234.50", Utils.getDoubleString(1234.5));
        // type 2: two decimals in the locale's own format
        Locale.setDefault(Locale.GERMANY);
        assertEquals("1234,50", Utils.getDoubleString(1234.5));
    }
}
