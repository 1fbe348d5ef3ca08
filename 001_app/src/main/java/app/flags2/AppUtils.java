package app.flags2;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenia.currency.ui.SplashActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.regex.CodeTable;
import registry.CurrencyRegistry;
import strings.StringUtils;

public abstract class AppUtils {
    public static long AdMobTimeStamp = 0;
    public static long lastClickTime = 0;

    /**
     * Throws IllegalArgumentException when the char at i is not '-'; an i outside the string
     * throws from charAt before any message is built.
     */
    public static final void checkHyphenAt(int i, String str) {
        if (str.charAt(i) != '-') {
            StringBuilder builder = StringUtils.newBuilder(i, "Expected '-' (hyphen) at index ", ", but was '");
            char found = str.charAt(i);
            throw new IllegalArgumentException(builder.append(found).append('\'').toString().toString());
        }
    }

    // Writes the bytes of j from position i2 up to i3 as two table entries each, starting at bArr[i].
    public static final void encodeBits(byte[] bArr, int i, int i2, int i3, long j) {
        // Byte positions count from the most significant byte, so position 0 is bits 56..63 of j.
        // The call writes 2 * (i3 - i2) bytes and nothing at all when i3 <= i2.
        int i4 = 7 - i2;
        int i5 = 8 - i3;
        if (i5 <= i4) {
            while (true) {
                // Shifting by i4 * 8 picks one byte. For example, i2 = 0 and i3 = 8 walk i4 from 7
                // down to 0 and write 16 bytes.
                int i6 = (int) ((j >> (i4 << 3)) & 255);
                int digits = CodeTable.table[i6];
                bArr[i] = (byte) (digits >> 8);
                bArr[i + 1] = (byte) digits;
                i += 2;
                if (i4 == i5) {
                    return;
                } else {
                    i4--;
                }
            }
        }
    }

    public static String formatDecimal(double amount, int maxDecimal) {
        NumberFormat format = NumberFormat.getInstance(new Locale("en", "US"));
        // A whole value, with a fraction under 1e-10, is returned without grouping or decimals:
        // 1234.0 gives "1234". 1234.5678 with maxDecimal 2 gives "1,234.57".
        if ((amount - Math.floor(amount)) < 1.0E-10d) {
            return String.valueOf((long) amount);
        }
        format.setMaximumFractionDigits(maxDecimal);
        return format.format(amount);
    }

    public static String getChannelName(ContextWrapper context) {
        try {
            PackageManager pkgManager = context.getPackageManager();
            if (pkgManager != null) {
                // 128 is PackageManager.GET_META_DATA. Without it metaData is not filled in.
                BaseBundle metaData = pkgManager.getApplicationInfo(context.getPackageName(), 128).metaData;
                if (metaData != null) {
                    return metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (Exception e) {
        }
        // Null covers a failed lookup, a missing metadata bundle and an absent key alike.
        return null;
    }

    public static boolean getPrefFlag(ContextWrapper context, String key) {
        // An unset key reads as true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static String readRawResource(SplashActivity splashActivity) {
        String rawString = "";
        try (InputStreamReader reader = new InputStreamReader(splashActivity.getResources().openRawResource(2131820544), "utf-8")) {
            BufferedReader bufferedReader = new BufferedReader(reader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    // Lines are joined with no separator, so the line breaks of the resource are
                    // lost.
                    rawString = rawString + line;
                } else {
                    return rawString;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Whatever was read before the failure is returned, so the result may be partial.
            return rawString;
        }
    }

    public static int getCurrencyResId(String code) {
        // The map is rebuilt on every call.
        HashMap map = new HashMap<>();
        CurrencyRegistry.putPair(2131689493, map, "BTN", 2131689621, "XCD");
        CurrencyRegistry.putPair(2131689501, map, "CNY", 2131689609, "TWD");
        CurrencyRegistry.putPair(2131689562, map, "MOP", 2131689526, "HKD");
        CurrencyRegistry.putPair(2131689509, map, "DKK", 2131689611, "UAH");
        CurrencyRegistry.putPair(2131689615, map, "UZS", 2131689612, "UGX");
        CurrencyRegistry.putPair(2131689614, map, "UYU", 2131689624, "YER");
        CurrencyRegistry.putPair(2131689475, map, "AMD", 2131689532, "ILS");
        CurrencyRegistry.putPair(2131689534, map, "IQD", 2131689535, "IRR");
        CurrencyRegistry.putPair(2131689496, map, "BZD", 2131689506, "CVE");
        CurrencyRegistry.putPair(2131689587, map, "RUB", 2131689485, "BGN");
        CurrencyRegistry.putPair(2131689528, map, "HRK", 2131689522, "GMD");
        CurrencyRegistry.putPair(2131689536, map, "ISK", 2131689523, "GNF");
        CurrencyRegistry.putPair(2131689498, map, "CDF", 2131689555, "LYD");
        CurrencyRegistry.putPair(2131689553, map, "LRD", 2131689497, "CAD");
        CurrencyRegistry.putPair(2131689520, map, "GHS", 2131689530, "HUF");
        CurrencyRegistry.putPair(2131689625, map, "ZAR", 2131689494, "BWP");
        CurrencyRegistry.putPair(2131689584, map, "QAR", 2131689588, "RWF");
        CurrencyRegistry.putPair(2131689533, map, "INR", 2131689531, "IDR");
        CurrencyRegistry.putPair(2131689524, map, "GTQ", 2131689513, "ERN");
        CurrencyRegistry.putPair(2131689600, map, "SYP", 2131689504, "CUC");
        CurrencyRegistry.putPair(2131689505, map, "CUP", 2131689542, "KGS");
        CurrencyRegistry.putPair(2131689508, map, "DJF", 2131689549, "KZT");
        CurrencyRegistry.putPair(2131689502, map, "COP", 2131689503, "CRC");
        CurrencyRegistry.putPair(2131689604, map, "TMT", 2131689607, "TRY");
        CurrencyRegistry.putPair(2131689595, map, "SHP", 2131689525, "GYD");
        CurrencyRegistry.putPair(2131689610, map, "TZS", 2131689512, "EGP");
        CurrencyRegistry.putPair(2131689514, map, "ETB", 2131689603, "TJS");
        CurrencyRegistry.putPair(2131689586, map, "RSD", 2131689596, "SLL");
        CurrencyRegistry.putPair(2131689591, map, "SCR", 2131689567, "MXN");
        CurrencyRegistry.putPair(2131689510, map, "DOP", 2131689623, "XPF");
        CurrencyRegistry.putPair(2131689616, map, "VEF", 2131689484, "BDT");
        CurrencyRegistry.putPair(2131689477, map, "AOA", 2131689572, "NIO");
        CurrencyRegistry.putPair(2131689571, map, "NGN", 2131689574, "NPR");
        CurrencyRegistry.putPair(2131689492, map, "BSD", 2131689581, "PKR");
        CurrencyRegistry.putPair(2131689483, map, "BBD", 2131689579, "PGK");
        CurrencyRegistry.putPair(2131689583, map, "PYG", 2131689577, "PAB");
        CurrencyRegistry.putPair(2131689486, map, "BHD", 2131689491, "BRL");
        CurrencyRegistry.putPair(2131689487, map, "BIF", 2131689548, "KYD");
        CurrencyRegistry.putPair(2131689590, map, "SBD", 2131689573, "NOK");
        CurrencyRegistry.putPair(2131689507, map, "CZK", 2131689557, "MDL");
        CurrencyRegistry.putPair(2131689556, map, "MAD", 2131689489, "BND");
        CurrencyRegistry.putPair(2131689516, map, "FJD", 2131689601, "SZL");
        CurrencyRegistry.putPair(2131689552, map, "LKR", 2131689594, "SGD");
        CurrencyRegistry.putPair(2131689575, map, "NZD", 2131689540, "JPY");
        CurrencyRegistry.putPair(2131689500, map, "CLP", 2131689545, "KPW");
        CurrencyRegistry.putPair(2131689543, map, "KHR", 2131689519, "GEL");
        CurrencyRegistry.putPair(2131689515, map, "EUR", 2131689563, "MRU");
        CurrencyRegistry.putPair(2131689564, map, "MUR", 2131689606, "TOP");
        CurrencyRegistry.putPair(2131689589, map, "SAR", 2131689582, "PLN");
        CurrencyRegistry.putPair(2131689482, map, "BAM", 2131689602, "THB");
        CurrencyRegistry.putPair(2131689537, map, "JEP", 2131689627, "ZWD");
        CurrencyRegistry.putPair(2131689527, map, "HNL", 2131689529, "HTG");
        CurrencyRegistry.putPair(2131689479, map, "AUD", 2131689538, "JMD");
        CurrencyRegistry.putPair(2131689608, map, "TTD", 2131689490, "BOB");
        CurrencyRegistry.putPair(2131689593, map, "SEK", 2131689499, "CHF");
        CurrencyRegistry.putPair(2131689618, map, "VUV", 2131689495, "BYN");
        CurrencyRegistry.putPair(2131689488, map, "BMD", 2131689521, "GIP");
        CurrencyRegistry.putPair(2131689517, map, "FKP", 2131689547, "KWD");
        CurrencyRegistry.putPair(2131689544, map, "KMF", 2131689578, "PEN");
        CurrencyRegistry.putPair(2131689605, map, "TND", 2131689597, "SOS");
        CurrencyRegistry.putPair(2131689539, map, "JOD", 2131689570, "NAD");
        CurrencyRegistry.putPair(2131689560, map, "MMK", 2131689585, "RON");
        CurrencyRegistry.putPair(2131689613, map, "USD", 2131689550, "LAK");
        CurrencyRegistry.putPair(2131689541, map, "KES", 2131689592, "SDG");
        CurrencyRegistry.putPair(2131689598, map, "SRD", 2131689518, "GBP");
        CurrencyRegistry.putPair(2131689476, map, "ANG", 2131689569, "MZN");
        CurrencyRegistry.putPair(2131689554, map, "LSL", 2131689580, "PHP");
        CurrencyRegistry.putPair(2131689599, map, "SVC", 2131689619, "WST");
        CurrencyRegistry.putPair(2131689561, map, "MNT", 2131689626, "ZMW");
        CurrencyRegistry.putPair(2131689617, map, "VND", 2131689481, "AZN");
        CurrencyRegistry.putPair(2131689473, map, "AFN", 2131689511, "DZD");
        CurrencyRegistry.putPair(2131689474, map, "ALL", 2131689576, "OMR");
        CurrencyRegistry.putPair(2131689478, map, "ARS", 2131689472, "AED");
        CurrencyRegistry.putPair(2131689480, map, "AWG", 2131689622, "XOF");
        CurrencyRegistry.putPair(2131689620, map, "XAF", 2131689546, "KRW");
        CurrencyRegistry.putPair(2131689559, map, "MKD", 2131689565, "MVR");
        CurrencyRegistry.putPair(2131689566, map, "MWK", 2131689568, "MYR");
        CurrencyRegistry.putPair(2131689558, map, "MGA", 2131689551, "LBP");
        // An unknown code unboxes null and falls back to the default resource.
        try {
            return (Integer) map.get(code);
        } catch (Exception e) {
            return 2131689628;
        }
    }

    public static void putPrefFlag(AppCompatActivity appCompatActivity, String str, boolean z) {
        // apply() updates memory at once and writes to disk in the background.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appCompatActivity).edit();
        editor.putBoolean(str, z);
        editor.apply();
    }

    public static boolean shouldShowPolicyDialog(ContextWrapper contextWrapper) {
        boolean z = false;
        // Elapsed time must be at least 24 h (86400000 ms) since the stored install time. A
        // missing install time reads as 0, which always passes this check.
        boolean z2 = new Date().getTime() - contextWrapper.getSharedPreferences("android_huawei_pref_file", 0).getLong("android_huawei_install_date", 0L) >= 86400000L;
        if (contextWrapper.getSharedPreferences("android_huawei_pref_file", 0).getInt("android_huawei_launch_times", 0) >= 2) {
            z = true;
        }
        // True only when a day has passed, there have been at least two launches, and the flag is
        // false. Because an unset flag reads true, the dialog stays hidden until the flag is
        // explicitly stored as false.
        return (!z2 || !z || getPrefFlag(contextWrapper, "show_policy_dialog_for_once")) ? false : true;
    }
}
