/*
 * Static helpers: a check for a hyphen at a given index, a writer of hex digits into a byte array,
 * a decimal formatter, and readers for manifest meta-data and a raw currencies resource. It also
 * holds boolean flags in the default shared preferences, a table from currency code to flag image,
 * and a gate that decides whether ads may show. The preference helpers share one store:
 * putPrefFlag writes what getPrefFlag and isAdEnabled read, and a flag never written reads true.
 */
package app.flags2;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenia.currency.R;
import com.elnenia.currency.ui.SplashActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.regex.HexDigitTable;
import registry.CurrencyRegistry;
import strings.StringUtils;

public abstract class AppUtils {
    /**
     * Public and static, so these timestamps are shared by every caller in the process and any of
     * them may overwrite them; both start at 0.
     */
    public static long AdMobTimeStamp = 0;
    public static long lastClickTime = 0;

    /**
     * Throws IllegalArgumentException when str has no hyphen at index i; the message ends with the
     * character found there in quotes. An index outside str throws StringIndexOutOfBoundsException
     * from charAt instead.
     */
    public static final void checkHyphenAt(int i, String str) {
        if (str.charAt(i) != '-') {
            StringBuilder builder = StringUtils.newBuilder(i, "Expected '-' (hyphen) at index ", ", but was '");
            char found = str.charAt(i);
            throw new IllegalArgumentException(builder.append(found).append('\'').toString());
        }
    }

    // Writes bytes startByte up to endByte of value as two hex digits each, from dest[offset] on.
    public static final void writeHexDigits(byte[] dest, int offset, int startByte, int endByte, long value) {
        // Byte positions count from the most significant byte, so position 0 is bits 56..63 of value.
        // The call writes 2 * (endByte - startByte) bytes and nothing when endByte <= startByte.
        int shiftBytes = 7 - startByte;
        // Shift, in bytes, of the last byte to write; the loop stops right after it. For example,
        // startByte 6 and endByte 8 give shifts 1 and 0 and write the four digits of the two
        // lowest bytes.
        int lastShiftBytes = 8 - endByte;
        // dest must have room from offset for every digit; too short an array throws
        // ArrayIndexOutOfBoundsException partway, after the earlier digits were already written.
        if (lastShiftBytes <= shiftBytes) {
            while (true) {
                // Shifting by shiftBytes * 8 picks one byte. For example, startByte = 0 and endByte = 8
                // walk shiftBytes from 7 down to 0 and write 16 bytes.
                int byteValue = (int) ((value >> (shiftBytes << 3)) & 255);
                // Each table entry packs the two characters for one byte, the first in bits 8..15
                // and the second in the low 8 bits, written in that order.
                int digits = HexDigitTable.table[byteValue];
                dest[offset] = (byte) (digits >> 8);
                dest[offset + 1] = (byte) digits;
                offset += 2;
                if (shiftBytes == lastShiftBytes) {
                    return;
                } else {
                    shiftBytes--;
                }
            }
        }
    }

    /**
     * Whole numbers print as a plain long with no grouping, others through an en-US NumberFormat
     * with separators, so 1234.0 gives "1234" but 1234.5 gives "1,234.5".
     */
    public static String formatDecimal(double amount, int maxDecimal) {
        NumberFormat format = NumberFormat.getInstance(new Locale("en", "US"));
        // The fractional part is amount minus its floor, so it is never negative: -1.5 leaves 0.5
        // and goes to the formatter, while -2.0 leaves 0 and prints "-2".
        if ((amount - Math.floor(amount)) < 1.0E-10d) {
            return String.valueOf((long) amount);
        }
        // Extra digits are rounded by NumberFormat, which defaults to half-even; with maxDecimal
        // 2, 1.125 gives "1.12".
        format.setMaximumFractionDigits(maxDecimal);
        return format.format(amount);
    }

    /**
     * Returns the UMENG_CHANNEL string from the application's manifest meta-data, or null when the
     * package manager or meta-data is missing, the key is absent, or any lookup throws; the
     * exception is dropped without logging.
     */
    public static String getChannelName(ContextWrapper context) {
        try {
            PackageManager pkgManager = context.getPackageManager();
            if (pkgManager != null) {
                BaseBundle metaData = pkgManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    return metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads a boolean from the default shared preferences, returning true for a key never stored.
     */
    public static boolean getPrefFlag(ContextWrapper context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    /**
     * Returns the whole currencies raw resource decoded as UTF-8, as one string with line breaks
     * removed, so lines "a" and "b" give "ab". On a read error the stack trace is printed and the
     * text read so far is returned, empty if nothing was read.
     */
    public static String readRawResource(SplashActivity splashActivity) {
        String rawString = "";
        // try-with-resources closes the reader, and with it the resource stream, on both the
        // return and the exception path.
        try (InputStreamReader reader = new InputStreamReader(splashActivity.getResources().openRawResource(R.raw.currencies), "utf-8")) {
            BufferedReader bufferedReader = new BufferedReader(reader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    rawString = rawString + line;
                } else {
                    return rawString;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return rawString;
        }
    }

    /**
     * Maps a three-letter currency code to its flag image resource, building a fresh map of every
     * entry on each call, so callers in a loop pay for the full build every time.
     */
    public static int getCurrencyResId(String code) {
        HashMap map = new HashMap<>();
        CurrencyRegistry.putPair(R.mipmap.flag_btn, map, "BTN", R.mipmap.flag_xcd, "XCD");
        CurrencyRegistry.putPair(R.mipmap.flag_cny, map, "CNY", R.mipmap.flag_twd, "TWD");
        CurrencyRegistry.putPair(R.mipmap.flag_mop, map, "MOP", R.mipmap.flag_hkd, "HKD");
        CurrencyRegistry.putPair(R.mipmap.flag_dkk, map, "DKK", R.mipmap.flag_uah, "UAH");
        CurrencyRegistry.putPair(R.mipmap.flag_uzs, map, "UZS", R.mipmap.flag_ugx, "UGX");
        CurrencyRegistry.putPair(R.mipmap.flag_uyu, map, "UYU", R.mipmap.flag_yer, "YER");
        CurrencyRegistry.putPair(R.mipmap.flag_amd, map, "AMD", R.mipmap.flag_ils, "ILS");
        CurrencyRegistry.putPair(R.mipmap.flag_iqd, map, "IQD", R.mipmap.flag_irr, "IRR");
        CurrencyRegistry.putPair(R.mipmap.flag_bzd, map, "BZD", R.mipmap.flag_cve, "CVE");
        CurrencyRegistry.putPair(R.mipmap.flag_rub, map, "RUB", R.mipmap.flag_bgn, "BGN");
        CurrencyRegistry.putPair(R.mipmap.flag_hrk, map, "HRK", R.mipmap.flag_gmd, "GMD");
        CurrencyRegistry.putPair(R.mipmap.flag_isk, map, "ISK", R.mipmap.flag_gnf, "GNF");
        CurrencyRegistry.putPair(R.mipmap.flag_cdf, map, "CDF", R.mipmap.flag_lyd, "LYD");
        CurrencyRegistry.putPair(R.mipmap.flag_lrd, map, "LRD", R.mipmap.flag_cad, "CAD");
        CurrencyRegistry.putPair(R.mipmap.flag_ghs, map, "GHS", R.mipmap.flag_huf, "HUF");
        CurrencyRegistry.putPair(R.mipmap.flag_zar, map, "ZAR", R.mipmap.flag_bwp, "BWP");
        CurrencyRegistry.putPair(R.mipmap.flag_qar, map, "QAR", R.mipmap.flag_rwf, "RWF");
        CurrencyRegistry.putPair(R.mipmap.flag_inr, map, "INR", R.mipmap.flag_idr, "IDR");
        CurrencyRegistry.putPair(R.mipmap.flag_gtq, map, "GTQ", R.mipmap.flag_ern, "ERN");
        CurrencyRegistry.putPair(R.mipmap.flag_syp, map, "SYP", R.mipmap.flag_cuc, "CUC");
        CurrencyRegistry.putPair(R.mipmap.flag_cup, map, "CUP", R.mipmap.flag_kgs, "KGS");
        CurrencyRegistry.putPair(R.mipmap.flag_djf, map, "DJF", R.mipmap.flag_kzt, "KZT");
        CurrencyRegistry.putPair(R.mipmap.flag_cop, map, "COP", R.mipmap.flag_crc, "CRC");
        CurrencyRegistry.putPair(R.mipmap.flag_tmt, map, "TMT", R.mipmap.flag_try, "TRY");
        CurrencyRegistry.putPair(R.mipmap.flag_shp, map, "SHP", R.mipmap.flag_gyd, "GYD");
        CurrencyRegistry.putPair(R.mipmap.flag_tzs, map, "TZS", R.mipmap.flag_egp, "EGP");
        CurrencyRegistry.putPair(R.mipmap.flag_etb, map, "ETB", R.mipmap.flag_tjs, "TJS");
        CurrencyRegistry.putPair(R.mipmap.flag_rsd, map, "RSD", R.mipmap.flag_sll, "SLL");
        CurrencyRegistry.putPair(R.mipmap.flag_scr, map, "SCR", R.mipmap.flag_mxn, "MXN");
        CurrencyRegistry.putPair(R.mipmap.flag_dop, map, "DOP", R.mipmap.flag_xpf, "XPF");
        CurrencyRegistry.putPair(R.mipmap.flag_vef, map, "VEF", R.mipmap.flag_bdt, "BDT");
        CurrencyRegistry.putPair(R.mipmap.flag_aoa, map, "AOA", R.mipmap.flag_nio, "NIO");
        CurrencyRegistry.putPair(R.mipmap.flag_ngn, map, "NGN", R.mipmap.flag_npr, "NPR");
        CurrencyRegistry.putPair(R.mipmap.flag_bsd, map, "BSD", R.mipmap.flag_pkr, "PKR");
        CurrencyRegistry.putPair(R.mipmap.flag_bbd, map, "BBD", R.mipmap.flag_pgk, "PGK");
        CurrencyRegistry.putPair(R.mipmap.flag_pyg, map, "PYG", R.mipmap.flag_pab, "PAB");
        CurrencyRegistry.putPair(R.mipmap.flag_bhd, map, "BHD", R.mipmap.flag_brl, "BRL");
        CurrencyRegistry.putPair(R.mipmap.flag_bif, map, "BIF", R.mipmap.flag_kyd, "KYD");
        CurrencyRegistry.putPair(R.mipmap.flag_sbd, map, "SBD", R.mipmap.flag_nok, "NOK");
        CurrencyRegistry.putPair(R.mipmap.flag_czk, map, "CZK", R.mipmap.flag_mdl, "MDL");
        CurrencyRegistry.putPair(R.mipmap.flag_mad, map, "MAD", R.mipmap.flag_bnd, "BND");
        CurrencyRegistry.putPair(R.mipmap.flag_fjd, map, "FJD", R.mipmap.flag_szl, "SZL");
        CurrencyRegistry.putPair(R.mipmap.flag_lkr, map, "LKR", R.mipmap.flag_sgd, "SGD");
        CurrencyRegistry.putPair(R.mipmap.flag_nzd, map, "NZD", R.mipmap.flag_jpy, "JPY");
        CurrencyRegistry.putPair(R.mipmap.flag_clp, map, "CLP", R.mipmap.flag_kpw, "KPW");
        CurrencyRegistry.putPair(R.mipmap.flag_khr, map, "KHR", R.mipmap.flag_gel, "GEL");
        CurrencyRegistry.putPair(R.mipmap.flag_eur, map, "EUR", R.mipmap.flag_mru, "MRU");
        CurrencyRegistry.putPair(R.mipmap.flag_mur, map, "MUR", R.mipmap.flag_top, "TOP");
        CurrencyRegistry.putPair(R.mipmap.flag_sar, map, "SAR", R.mipmap.flag_pln, "PLN");
        CurrencyRegistry.putPair(R.mipmap.flag_bam, map, "BAM", R.mipmap.flag_thb, "THB");
        CurrencyRegistry.putPair(R.mipmap.flag_jep, map, "JEP", R.mipmap.flag_zwd, "ZWD");
        CurrencyRegistry.putPair(R.mipmap.flag_hnl, map, "HNL", R.mipmap.flag_htg, "HTG");
        CurrencyRegistry.putPair(R.mipmap.flag_aud, map, "AUD", R.mipmap.flag_jmd, "JMD");
        CurrencyRegistry.putPair(R.mipmap.flag_ttd, map, "TTD", R.mipmap.flag_bob, "BOB");
        CurrencyRegistry.putPair(R.mipmap.flag_sek, map, "SEK", R.mipmap.flag_chf, "CHF");
        CurrencyRegistry.putPair(R.mipmap.flag_vuv, map, "VUV", R.mipmap.flag_byn, "BYN");
        CurrencyRegistry.putPair(R.mipmap.flag_bmd, map, "BMD", R.mipmap.flag_gip, "GIP");
        CurrencyRegistry.putPair(R.mipmap.flag_fkp, map, "FKP", R.mipmap.flag_kwd, "KWD");
        CurrencyRegistry.putPair(R.mipmap.flag_kmf, map, "KMF", R.mipmap.flag_pen, "PEN");
        CurrencyRegistry.putPair(R.mipmap.flag_tnd, map, "TND", R.mipmap.flag_sos, "SOS");
        CurrencyRegistry.putPair(R.mipmap.flag_jod, map, "JOD", R.mipmap.flag_nad, "NAD");
        CurrencyRegistry.putPair(R.mipmap.flag_mmk, map, "MMK", R.mipmap.flag_ron, "RON");
        CurrencyRegistry.putPair(R.mipmap.flag_usd, map, "USD", R.mipmap.flag_lak, "LAK");
        CurrencyRegistry.putPair(R.mipmap.flag_kes, map, "KES", R.mipmap.flag_sdg, "SDG");
        CurrencyRegistry.putPair(R.mipmap.flag_srd, map, "SRD", R.mipmap.flag_gbp, "GBP");
        CurrencyRegistry.putPair(R.mipmap.flag_ang, map, "ANG", R.mipmap.flag_mzn, "MZN");
        CurrencyRegistry.putPair(R.mipmap.flag_lsl, map, "LSL", R.mipmap.flag_php, "PHP");
        CurrencyRegistry.putPair(R.mipmap.flag_svc, map, "SVC", R.mipmap.flag_wst, "WST");
        CurrencyRegistry.putPair(R.mipmap.flag_mnt, map, "MNT", R.mipmap.flag_zmw, "ZMW");
        CurrencyRegistry.putPair(R.mipmap.flag_vnd, map, "VND", R.mipmap.flag_azn, "AZN");
        CurrencyRegistry.putPair(R.mipmap.flag_afn, map, "AFN", R.mipmap.flag_dzd, "DZD");
        CurrencyRegistry.putPair(R.mipmap.flag_all, map, "ALL", R.mipmap.flag_omr, "OMR");
        CurrencyRegistry.putPair(R.mipmap.flag_ars, map, "ARS", R.mipmap.flag_aed, "AED");
        CurrencyRegistry.putPair(R.mipmap.flag_awg, map, "AWG", R.mipmap.flag_xof, "XOF");
        CurrencyRegistry.putPair(R.mipmap.flag_xaf, map, "XAF", R.mipmap.flag_krw, "KRW");
        CurrencyRegistry.putPair(R.mipmap.flag_mkd, map, "MKD", R.mipmap.flag_mvr, "MVR");
        CurrencyRegistry.putPair(R.mipmap.flag_mwk, map, "MWK", R.mipmap.flag_myr, "MYR");
        CurrencyRegistry.putPair(R.mipmap.flag_mga, map, "MGA", R.mipmap.flag_lbp, "LBP");
        // An unknown code unboxes null and falls back to the default resource.
        try {
            // The lookup is exact and case-sensitive, so "usd" misses and gets the default; a null
            // code also misses.
            return (Integer) map.get(code);
        } catch (Exception e) {
            return R.mipmap.flag_default;
        }
    }

    /**
     * Stores a boolean in the default shared preferences that getPrefFlag reads; apply writes to
     * disk in the background, while the next read in memory sees the new value at once.
     */
    public static void putPrefFlag(AppCompatActivity appCompatActivity, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appCompatActivity).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Decides whether ads may show, from an install time and a launch count kept in a separate
     * named preference file plus the policy flag in the default preferences; nothing here writes
     * the first two values.
     */
    public static boolean isAdEnabled(ContextWrapper contextWrapper) {
        boolean launchedTwice = false;
        // 86400000 ms is 24 hours. A missing install time reads as 0, the epoch, so the day test
        // passes whenever that time was never stored.
        boolean dayPassed = new Date().getTime() - contextWrapper.getSharedPreferences("android_huawei_pref_file", Context.MODE_PRIVATE).getLong("android_huawei_install_date", 0L) >= 86400000L;
        // A missing launch count reads as 0 and fails this test; a count of 2 or more passes.
        if (contextWrapper.getSharedPreferences("android_huawei_pref_file", Context.MODE_PRIVATE).getInt("android_huawei_launch_times", 0) >= 2) {
            launchedTwice = true;
        }
        // True only when a day has passed, there have been at least two launches, and the flag is
        // false. Because an unset flag reads true, this stays false until the flag is explicitly
        // stored as false.
        return dayPassed && launchedTwice && !getPrefFlag(contextWrapper, "show_policy_dialog_for_once");
    }
}
