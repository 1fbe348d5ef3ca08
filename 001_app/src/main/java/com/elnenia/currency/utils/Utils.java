/*
 * Static helpers for a currency app: reading a raw text resource, mapping currency codes to
 * display symbols, and formatting a rate according to the device language. Others decide whether a
 * payment-app ad is shown, read and write typed values in the default SharedPreferences, and
 * launch store, share and mail intents. getDoubleString relies on getLocalType to pick one of
 * three formatting branches. shouldShowAd combines an installed-app check with a channel setting
 * from ZhifubaoUtils. The only mutable state is the static last-click timestamp behind
 * isFastClick, which every caller in the process shares.
 */
package com.elnenia.currency.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.AnalyticsConfig;
import com.elnenia.ad.AlibabaAd;
import com.elnenia.ad.ZhifubaoItem;
import com.elnenia.ad.ZhifubaoUtils;
import com.elnenia.currency.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

public class Utils {
    public static final String BASECOUNT = "baseCount20190310";

    /**
     * Reads the raw resource as UTF-8, line by line, and joins the lines with no separator, so
     * line breaks are dropped. On any exception the stack trace is printed and whatever text was
     * read so far is returned. That is an empty string if the resource could not be opened.
     */
    public static String getRawFile(Context context, int id) {
        String Result = "";
        // try-with-resources closes the reader, and with it the resource stream, on both the
        // normal and the exception path.
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().openRawResource(id), "utf-8")) {
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Looks the code up in a freshly built map, so an unknown or null code yields null and callers
     * must handle a missing symbol.
     */
    public static String getSymbolByCode(String code) {
        return getSymbolMap().get(code);
    }


    /**
     * Builds a new map on every call, so no table instance is shared between callers. Several
     * codes share one symbol: USD, AUD, CAD and MXN all map to "$". The symbol alone therefore
     * cannot identify a currency. A few values end with a non-breaking space so the amount stays
     * attached to the symbol.
     */
    public static HashMap<String, String> getSymbolMap() {
        HashMap<String, String> symbolMap = new HashMap<String, String>();
        symbolMap.put("USD", "$");
        symbolMap.put("EUR", "€");
        symbolMap.put("GBP", "£");
        symbolMap.put("JPY", "¥");
        symbolMap.put("CNY", "¥");
        symbolMap.put("HKD", "HK$");
        symbolMap.put("TWD", "NT$");
        symbolMap.put("AUD", "$");
        symbolMap.put("KRW", "₩");
        symbolMap.put("CAD", "$");
        symbolMap.put("ALL", "Lek");
        symbolMap.put("DZD", "DA");
        symbolMap.put("ARS", "$");
        symbolMap.put("AWG", "Afl.");
        symbolMap.put("EGP", "Le");
        symbolMap.put("ETB", "Br");
        symbolMap.put("MOP", "MOP$");
        symbolMap.put("OMR", "ر.ع.");
        symbolMap.put("AED", "DH");
        symbolMap.put("BSD", "$");
        symbolMap.put("BHD", "BD");
        symbolMap.put("BBD", "Bds$");
        symbolMap.put("BYR", "Br");
        symbolMap.put("BZD", "BZ$");
        symbolMap.put("BMD", "BD$");
        symbolMap.put("BTN", "Nu.");
        symbolMap.put("BOB", "Bs.");
        symbolMap.put("BWP", "P");
        symbolMap.put("BRL", "R$\u00a0");
        symbolMap.put("BGN", "лв");
        symbolMap.put("BIF", "FBu");
        symbolMap.put("ISK", "Kr");
        symbolMap.put("PKR", "₨");
        symbolMap.put("PAB", "B/.");
        symbolMap.put("PGK", "K");
        symbolMap.put("PYG", "₲");
        symbolMap.put("PLN", "zł");
        symbolMap.put("KPW", "₩");
        symbolMap.put("XOF", "Fr");
        symbolMap.put("DKK", "Kr");
        symbolMap.put("DOP", "$");
        symbolMap.put("RUB", "₽");
        symbolMap.put("CVE", "Esc");
        symbolMap.put("FKP", "£");
        symbolMap.put("FJD", "$");
        symbolMap.put("PHP", "₱");
        symbolMap.put("XAF", "Fr");
        symbolMap.put("COP", "COL$");
        symbolMap.put("CRC", "₡");
        symbolMap.put("CUP", "$");
        symbolMap.put("XCD", "$");
        symbolMap.put("GMD", "D");
        symbolMap.put("GYD", "G$");
        symbolMap.put("HTG", "G");
        symbolMap.put("HNL", "L");
        symbolMap.put("KZT", "₸");
        symbolMap.put("KHR", "៛");
        symbolMap.put("CZK", "Kč");
        symbolMap.put("DJF", "Fdj");
        symbolMap.put("GNF", "FG");
        symbolMap.put("KMF", "CF");
        symbolMap.put("HRK", "Kn");
        symbolMap.put("KES", "Ksh");
        symbolMap.put("KWD", "K.D.");
        symbolMap.put("QAR", "ر.ق");
        symbolMap.put("LAK", "₭");
        symbolMap.put("LVL", "¤");
        symbolMap.put("LBP", "ل.ل");
        symbolMap.put("LSL", "L");
        symbolMap.put("LRD", "L$");
        symbolMap.put("LYD", "LD");
        symbolMap.put("LTL", "Lt\u00a0");
        symbolMap.put("ANG", "NAƒ");
        symbolMap.put("RON", "Lei");
        symbolMap.put("RWF", "FRw");
        symbolMap.put("BDT", "Tk.");
        symbolMap.put("MKD", "ден");
        symbolMap.put("MWK", "MK");
        symbolMap.put("MYR", "RM");
        symbolMap.put("MVR", "Rf");
        symbolMap.put("MRO", "UM");
        symbolMap.put("MUR", "₨");
        symbolMap.put("MXN", "$");
        symbolMap.put("MDL", "L");
        symbolMap.put("MNT", "₮");
        symbolMap.put("MAD", "د.م.");
        symbolMap.put("MMK", "K");
        symbolMap.put("PEN", "S/.");
        symbolMap.put("NAD", "N$");
        symbolMap.put("NPR", "₨");
        symbolMap.put("NIO", "C$");
        symbolMap.put("NGN", "₦");
        symbolMap.put("NOK", "Kr");
        symbolMap.put("ZAR", "R");
        symbolMap.put("SEK", "Kr");
        symbolMap.put("CHF", "CHF");
        symbolMap.put("SVC", "$");
        symbolMap.put("WST", "WS$");
        symbolMap.put("STD", "Db");
        symbolMap.put("SAR", "ر.س");
        symbolMap.put("SCR", "SR");
        symbolMap.put("SLL", "Le");
        symbolMap.put("SBD", "SI$");
        symbolMap.put("SOS", "Sh.So.");
        symbolMap.put("LKR", "₨");
        symbolMap.put("SHP", "£");
        symbolMap.put("SZL", "L");
        symbolMap.put("TRY", "₺");
        symbolMap.put("XPF", "F\u00a0");
        symbolMap.put("TZS", "Sh");
        symbolMap.put("THB", "฿");
        symbolMap.put("TOP", "T$");
        symbolMap.put("TTD", "TT$");
        symbolMap.put("TND", "DT");
        symbolMap.put("BND", "B$");
        symbolMap.put("GTQ", "Q");
        symbolMap.put("UAH", "₴");
        symbolMap.put("UYU", "$U");
        symbolMap.put("VUV", "VT");
        symbolMap.put("VND", "₫");
        symbolMap.put("HUF", "Ft");

        symbolMap.put("NZD", "$");
        symbolMap.put("SGD", "S$");
        symbolMap.put("SYP", "£");
        symbolMap.put("INR", "₹");
        symbolMap.put("IDR", "Rp");
        symbolMap.put("IRR", "﷼");

        symbolMap.put("IQD", "د.ع");
        symbolMap.put("ILS", "₪");
        symbolMap.put("JMD", "$");
        symbolMap.put("JOD", "د.ا");
        symbolMap.put("YER", "﷼");
        symbolMap.put("CLP", "$");
        symbolMap.put("GIP", "£");


        return symbolMap;
    }

    /**
     * getLocalType only returns 0, 1 or 2, so exactly one of the three branches below sets the
     * result.
     */
    public static String getDoubleString(double rateNum) {
        String result = "100";
        int localType = getLocalType();
        //localType=0中文及未列出的语言,localType=1英语/日语/韩语,localType=2印尼语/越南语/法语/德语/葡萄牙语/西班牙语
        //先判断是不是中文
        if (localType==0){
            //整数(精确到千分位)直接显示整数,否则保留两位小数
            int numI = (int) rateNum;
            // Compares the whole part with the value truncated to thousandths. For 2.5, numD is
            // 2500 and num is 2000, so the result is "2.50". For 3.0004, numD is 3000, which
            // equals num, so the result is "3".
            int numD = (int) (rateNum * 1000);
            int num = numI * 1000;
            if (num == numD) {
                result = String.valueOf(numI);
            } else {
                DecimalFormat df = new DecimalFormat("#0.00");
                result = df.format(rateNum);
            }

        }else if(localType==1){
            //小于1的时候显示0.80的形式
            if (rateNum < 1) {
                // 0.8 becomes "0.80"; the "#0" part keeps a zero before the decimal point.
                DecimalFormat df = new DecimalFormat("#0.00");
                result = df.format(rateNum);
            } else {
                //大于等于1时按千位用逗号分隔,保留两位小数
                DecimalFormat df = new DecimalFormat(",###.00");
                result = df.format(rateNum);
            }

        }else if (localType==2){
            //按当前语言环境保留两位小数
            result = String.format("%.2f",rateNum);
        }
        // In the localType 2 branch, String.format uses the default locale and adds no grouping,
        // so 1234.5 becomes "1234,50" under French.
        return result;
    }

    /**
     * 返回人当前的语言环境
     * @return 类型 0中文及未列出的语言,1英语/日语/韩语,2印尼语/越南语/法语/德语/葡萄牙语/西班牙语
     */
    public static int getLocalType(){
        // 0 is kept for Chinese and for every language that none of the tests below matches.
        int localType=0;//默认0
        String language = Locale.getDefault().getLanguage();
        // Language codes are matched by substring, and Chinese is tested first. A code that could
        // match more than one list takes the earliest branch.
        if (language.contains("zh")){//是中文
            localType=0;
        }else if (language.contains("en")||language.contains("ja")||language.contains("ko")){
            localType=1;
        }else if (language.contains("in")||language.contains("vi")||language.contains("fr")||language.contains("de")||language.contains("pt")
        ||language.contains("es")){//印尼语/越南语/法语/德语/葡萄牙语/西班牙语
            localType=2;
        }
        return localType;
    }

    //是否需要显示支付宝广告
    public static boolean shouldShowAd(Context context){
        String channel = AnalyticsConfig.getChannel(context);
        ZhifubaoItem item = ZhifubaoUtils.getZhifubaoItem(context);
        // The installed check runs first, so the item's show_ad setting only matters when that app
        // is present.
        if (!AlibabaAd.isAliPayInstalled(context)){
            //如果没安装支付宝,不显示,立即返回false
            return false;
        }
        if (TextUtils.isEmpty(item.getShow_ad())){
            return false;
        }
        String channel_show = item.getShow_ad();//开启支付宝推广的渠道号
        // This is a substring test: any channel name that occurs anywhere inside the show_ad value
        // enables the ad. For example, channel "b" matches a value "a,b".
        if (channel_show.contains(channel)){//包含本渠道,开启支付宝广告
            return true;
        }
        return false;
    }

    /**
     * 更新或添加数据
     */
    public static void saveFloatValue(Context mContext, String key, float value) {
        // Writes go to the app's default preferences file. apply updates the in-memory copy at
        // once and writes to disk asynchronously, so getFloatValue sees the new value immediately.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent. A key saved with another type makes getFloat
     * throw ClassCastException, so each key must be read with the type it was saved with.
     */
    public static float getFloatValue(Context mContext, String key, float defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * Same default-file, asynchronous-apply pattern as saveFloatValue, applied to ints.
     */
    public static void saveIntValue(Context mContext, String key, int value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue if the key is missing; like the other getters, it fails on a key stored
     * as a different type.
     */
    public static int getIntValue(Context mContext, String key, int defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Passing a null value to putString removes the key, so a later getStringValue returns its
     * default.
     */
    public static void saveStringValue(Context mContext, String key, String value){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringValue(Context mContext, String key, String defaultValue){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 打开应用市场，指定包名打开对应的应用市场，不指定包名就走系统默认
     * @param appPackage  需要评价的app包名
     * @param marketPackage 应用市场包名，默认不指定
     */
    public static void openMarketApp(Context context, String appPackage, String marketPackage) {
        try {
            // An empty package returns without launching anything. Any exception, such as no app
            // handling market links, is caught and printed, so the call fails silently.
            if (TextUtils.isEmpty(appPackage)) return;
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                // setPackage limits resolution to that one store app. If it is not installed, the
                // start throws and the catch below absorbs it.
                intent.setPackage(marketPackage);
            }
            // The new-task flag allows starting the activity from a context that is not an
            // Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享文字到其他app
     *
     * @param dlgTitle 分享标题
     * @param content 内容
     */
    public static void shareText(Context context, String dlgTitle, String subject, String content) {
        // Null or empty content returns without launching anything.
        if (TextUtils.isEmpty(content)) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // With a title, the system chooser is shown under that title; otherwise the plain
        // ACTION_SEND intent is started. Unlike openMarketApp, no exception is caught here, so a
        // failed start reaches the caller.
        if (!TextUtils.isEmpty(dlgTitle)) context.startActivity(Intent.createChooser(intent, dlgTitle));
        else context.startActivity(intent);
    }

    /**
     * 通过邮件反馈
     */
    public static void feedbackByMail(final Context context) {
        try {
            // ACTION_SENDTO with a mailto URI resolves only to apps that handle mailto links.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@support.example"));
            // The subject is the app name in 【】 brackets followed by the feedback label. The body
            // starts with the same label and a colon.
            intent.putExtra(Intent.EXTRA_SUBJECT, "【" + context.getString(R.string.app_name) + "】" + context.getString(R.string.action_feedback));
            intent.putExtra(Intent.EXTRA_TEXT,
                    context.getString(R.string.action_feedback) + ":");
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no mail app being installed, shows a short toast instead of
            // propagating.
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
        }
    }

    //成员变量
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    /**
     * This is static, so a click on one screen can block a click on another within the delay
     * window.
     */
    private static long lastClickTime = 0;
    /**
     * 防止快速点击
     *
     * @return true:点击太快，需要阻止
     * false：可以继续运行
     */
    public static boolean isFastClick() {
        // Calls at T, T+1000 and T+2600 return false, true and false: 1000 ≤ 1500 blocks, while
        // 1600 > 1500 passes. The very first call compares against 0, so it passes.
        long currentTime = System.currentTimeMillis();
        boolean result=false;
        if ((currentTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
            result=true;
        }
        // The timestamp is updated even when the click is blocked. Taps under 1500 ms apart
        // therefore keep being blocked until a longer pause occurs.
        lastClickTime = currentTime;
        return result;
    }


}
