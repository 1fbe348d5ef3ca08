/*
 * Locale and currency helpers. Two methods read the device's primary language and country.
 * getCurrencyResId maps a currency code to a resource id, and formatNumber renders amounts with US
 * separators. readRawText loads the bundled currencies raw resource as one string.
 */
package util;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.elnenia.currency.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * @noinspection MissingJavadoc
 */
public final class LocaleUtils {
    /**
     * Get current system locale's language code
     *
     * @return Language code ("ro" for Romanian, "de" for German...)
     */
    public static String getLanguageCode() {
        // From API 24 the first entry of the default LocaleList, the user's top preferred locale,
        // is used; older releases fall back to Locale.getDefault.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return LocaleList.getDefault().get(0).getLanguage();
        else
            return Locale.getDefault().getLanguage();
    }

    /**
     * Get current system locale's country code
     *
     * @return Country code ("US", "BR", "RO", "IN"...)
     */
    public static String getCountryCode() {
        // Same version split as getLanguageCode; the country is an empty string when the locale
        // has none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return LocaleList.getDefault().get(0).getCountry();
        else
            return Locale.getDefault().getCountry();
    }

    /**
     * Listed codes return a string resource id, while unlisted or null codes return the flag_std
     * mipmap id, so callers receive ids of two resource types. The table is rebuilt on each call.
     */
    public static int getCurrencyResId(String currencyCode) {
        // Keys are upper-case and lookup is case-sensitive, so "usd" counts as unlisted.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("BTN", R.string.BTN);
        map.put("XCD", R.string.XCD);
        map.put("CNY", R.string.CNY);
        map.put("TWD", R.string.TWD);
        map.put("MOP", R.string.MOP);
        map.put("HKD", R.string.HKD);
        map.put("DKK", R.string.DKK);
        map.put("UAH", R.string.UAH);
        map.put("UZS", R.string.UZS);
        map.put("UGX", R.string.UGX);
        map.put("UYU", R.string.UYU);
        map.put("YER", R.string.YER);
        map.put("AMD", R.string.AMD);
        map.put("ILS", R.string.ILS);
        map.put("IQD", R.string.IQD);
        map.put("IRR", R.string.IRR);
        map.put("BZD", R.string.BZD);
        map.put("CVE", R.string.CVE);
        map.put("RUB", R.string.RUB);
        map.put("BGN", R.string.BGN);
        map.put("HRK", R.string.HRK);
        map.put("GMD", R.string.GMD);
        map.put("ISK", R.string.ISK);
        map.put("GNF", R.string.GNF);
        map.put("CDF", R.string.CDF);
        map.put("LYD", R.string.LYD);
        map.put("LRD", R.string.LRD);
        map.put("CAD", R.string.CAD);
        map.put("GHS", R.string.GHS);
        map.put("HUF", R.string.HUF);
        map.put("ZAR", R.string.ZAR);
        map.put("BWP", R.string.BWP);
        map.put("QAR", R.string.QAR);
        map.put("RWF", R.string.RWF);
        map.put("INR", R.string.INR);
        map.put("IDR", R.string.IDR);
        map.put("GTQ", R.string.GTQ);
        map.put("ERN", R.string.ERN);
        map.put("SYP", R.string.SYP);
        map.put("CUC", R.string.CUC);
        map.put("CUP", R.string.CUP);
        map.put("KGS", R.string.KGS);
        map.put("DJF", R.string.DJF);
        map.put("KZT", R.string.KZT);
        map.put("COP", R.string.COP);
        map.put("CRC", R.string.CRC);
        map.put("TMT", R.string.TMT);
        map.put("TRY", R.string.TRY);
        map.put("SHP", R.string.SHP);
        map.put("GYD", R.string.GYD);
        map.put("TZS", R.string.TZS);
        map.put("EGP", R.string.EGP);
        map.put("ETB", R.string.ETB);
        map.put("TJS", R.string.TJS);
        map.put("RSD", R.string.RSD);
        map.put("SLL", R.string.SLL);
        map.put("SCR", R.string.SCR);
        map.put("MXN", R.string.MXN);
        map.put("DOP", R.string.DOP);
        map.put("XPF", R.string.XPF);
        map.put("VEF", R.string.VEF);
        map.put("BDT", R.string.BDT);
        map.put("AOA", R.string.AOA);
        map.put("NIO", R.string.NIO);
        map.put("NGN", R.string.NGN);
        map.put("NPR", R.string.NPR);
        map.put("BSD", R.string.BSD);
        map.put("PKR", R.string.PKR);
        map.put("BBD", R.string.BBD);
        map.put("PGK", R.string.PGK);
        map.put("PYG", R.string.PYG);
        map.put("PAB", R.string.PAB);
        map.put("BHD", R.string.BHD);
        map.put("BRL", R.string.BRL);
        map.put("BIF", R.string.BIF);
        map.put("KYD", R.string.KYD);
        map.put("SBD", R.string.SBD);
        map.put("NOK", R.string.NOK);
        map.put("CZK", R.string.CZK);
        map.put("MDL", R.string.MDL);
        map.put("MAD", R.string.MAD);
        map.put("BND", R.string.BND);
        map.put("FJD", R.string.FJD);
        map.put("SZL", R.string.SZL);
        map.put("LKR", R.string.LKR);
        map.put("SGD", R.string.SGD);
        map.put("NZD", R.string.NZD);
        map.put("JPY", R.string.JPY);
        map.put("CLP", R.string.CLP);
        map.put("KPW", R.string.KPW);
        map.put("KHR", R.string.KHR);
        map.put("GEL", R.string.GEL);
        map.put("EUR", R.string.EUR);
        map.put("MRU", R.string.MRU);
        map.put("MUR", R.string.MUR);
        map.put("TOP", R.string.TOP);
        map.put("SAR", R.string.SAR);
        map.put("PLN", R.string.PLN);
        map.put("BAM", R.string.BAM);
        map.put("THB", R.string.THB);
        map.put("JEP", R.string.JEP);
        map.put("ZWD", R.string.ZWD);
        map.put("HNL", R.string.HNL);
        map.put("HTG", R.string.HTG);
        map.put("AUD", R.string.AUD);
        map.put("JMD", R.string.JMD);
        map.put("TTD", R.string.TTD);
        map.put("BOB", R.string.BOB);
        map.put("SEK", R.string.SEK);
        map.put("CHF", R.string.CHF);
        map.put("VUV", R.string.VUV);
        map.put("BYN", R.string.BYN);
        map.put("BMD", R.string.BMD);
        map.put("GIP", R.string.GIP);
        map.put("FKP", R.string.FKP);
        map.put("KWD", R.string.KWD);
        map.put("KMF", R.string.KMF);
        map.put("PEN", R.string.PEN);
        map.put("TND", R.string.TND);
        map.put("SOS", R.string.SOS);
        map.put("JOD", R.string.JOD);
        map.put("NAD", R.string.NAD);
        map.put("MMK", R.string.MMK);
        map.put("RON", R.string.RON);
        map.put("USD", R.string.USD);
        map.put("LAK", R.string.LAK);
        map.put("KES", R.string.KES);
        map.put("SDG", R.string.SDG);
        map.put("SRD", R.string.SRD);
        map.put("GBP", R.string.GBP);
        map.put("ANG", R.string.ANG);
        map.put("MZN", R.string.MZN);
        map.put("LSL", R.string.LSL);
        map.put("PHP", R.string.PHP);
        map.put("SVC", R.string.SVC);
        map.put("WST", R.string.WST);
        map.put("MNT", R.string.MNT);
        map.put("ZMW", R.string.ZMW);
        map.put("VND", R.string.VND);
        map.put("AZN", R.string.AZN);
        map.put("AFN", R.string.AFN);
        map.put("DZD", R.string.DZD);
        map.put("ALL", R.string.ALL);
        map.put("OMR", R.string.OMR);
        map.put("ARS", R.string.ARS);
        map.put("AED", R.string.AED);
        map.put("AWG", R.string.AWG);
        map.put("XOF", R.string.XOF);
        map.put("XAF", R.string.XAF);
        map.put("KRW", R.string.KRW);
        map.put("MKD", R.string.MKD);
        map.put("MVR", R.string.MVR);
        map.put("MWK", R.string.MWK);
        map.put("MYR", R.string.MYR);
        map.put("MGA", R.string.MGA);
        map.put("LBP", R.string.LBP);

        try {
            // map.get yields null for a missing key, and unboxing that null into the int return
            // value throws NullPointerException, which the catch turns into the fallback.
            return map.get(currencyCode);
        } catch (Exception e) {
            // unknown code: fall back to the default flag
            return R.mipmap.flag_std;
        }
    }

    public static long timestamp = 0;

    /**
     * Formats with en-US conventions regardless of the device locale, e.g. 1234.5678 with 2 digits
     * gives "1,234.57".
     */
    public static String formatNumber(double value, int maxFractionDigits) {
        final Locale locale = new Locale("en", "US");
        //locale
        NumberFormat format = NumberFormat.getInstance(locale);
        //check if this value is integer
        boolean isInteger = value - Math.floor(value) < 0.0000000001;
        // Whole numbers skip NumberFormat and print without grouping, so 1234.0 gives "1234" while
        // 1234.5 gives "1,234.5". For -2.5 the test measures against floor(-2.5) = -3, so it stays
        // fractional.
        if (isInteger) {
            // The long cast truncates, so 2.00000000001, within the tolerance, prints as "2".
            return String.valueOf((long) value);
        }
        // Only the maximum is set, so trailing zeros are dropped, e.g. 2.50 gives "2.5"; rounding
        // uses NumberFormat's default half-even mode.
        format.setMaximumFractionDigits(maxFractionDigits);
        return format.format(value);
    }

    /**
     * Lines are joined without separators, so line breaks in the resource are lost. On any read
     * failure the stack trace is printed and the text read so far is returned, or "" if none.
     */
    public static String readRawText(Context context) {
        String res = "";
        //得到资源中的raw 中的路径
        try (InputStream in = context.getResources().openRawResource(R.raw.currencies)) {
            // Decoded as UTF-8; try-with-resources closes the raw stream whether or not reading
            // succeeds.
            InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null)
                res += line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //返回字符串
        return res;
    }
}
