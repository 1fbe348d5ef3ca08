/*
 * Decides at start whether the app runs for the first time, using a launch counter kept in shared
 * preferences, and then routes the user to MainActivity. On the first launch the user goes through
 * onboarding pages; on later launches a one-second splash is shown instead. The first launch also
 * seeds the LitePal currency table from a bundled JSON list, keeping only codes that have a flag
 * drawable, and marks one locale-chosen currency as the base with an amount of 100. Both paths
 * then start the two rate loaders in initData. The timed path hands off through a message posted
 * to mHandler, the onboarding path only through the skip and finish buttons, and every handoff
 * also finishes this activity.
 */
package com.elnenia.currency.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.chyrta.onboarder.OnboarderActivity;
import com.chyrta.onboarder.OnboarderPage;
import com.umeng.analytics.MobclickAgent;
import com.elnenia.currency.R;
import com.elnenia.currency.bank.boc.DataHandlerBoc;
import com.elnenia.currency.bank.oss.DataHandlerOss;
import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Extends OnboarderActivity and overrides its skip and finish callbacks, which are the only way
 * out of the onboarding pages on a first launch.
 */
public class SplashActiviy extends OnboarderActivity {

    /**
     * Delay in milliseconds between posting MSG_GO_INDEX and the switch to MainActivity on later
     * launches.
     */
    public static final int INTERNAL_TIME_NORMAL = 1000;
    /**
     * The what code of the only message mHandler acts on.
     */
    public static final int MSG_GO_INDEX = 1;

    /**
     * Filled in onCreate with four pages in a fixed order and handed over by setOnboardPagesReady.
     */
    List<OnboarderPage> onboarderPages;

    /**
     * Built with no Looper argument while the activity is constructed on the main thread, so it is
     * bound to the main looper and its callback runs on the UI thread, where starting an activity
     * is allowed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Other message codes, and a message arriving after the user left with Back, skip or
            // finish, are consumed without action.
            if (msg.what == MSG_GO_INDEX && !isFinishing()) {
                Intent intent = new Intent(SplashActiviy.this, MainActivity.class);
                startActivity(intent);
                // Finishing keeps the splash out of the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }

            // Returning true marks every message as handled by this callback, including ones it
            // ignored.
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isFirstLaunch raises the stored count on each call, so it must run exactly once per
        // onCreate; a recreation of this activity also counts as a launch.
        if (isFirstLaunch()) {
            // Seeding runs before initData, so the table is filled before the loaders are started.
            // No delayed message is posted on this path, so the user leaves only through skip or
            // finish.
            initOnceData();
            initData();
        } else {
            // Later launches show the splash layout and post MSG_GO_INDEX so that the handoff
            // happens 1000 ms later.
            setContentView(R.layout.splash);
            initData();
            mHandler.sendEmptyMessageDelayed(MSG_GO_INDEX, INTERNAL_TIME_NORMAL);
        }

        // The pages are built on every launch, on both paths.
        onboarderPages = new ArrayList<>();

        OnboarderPage onboarderPage1, onboarderPage2, onboarderPage3, onboarderPage4;

        // Only the images depend on the locale: a default country containing CN picks the _cn
        // tutorial drawables and any other country picks _en. Titles and descriptions come from
        // string resources in both cases.
        if (Locale.getDefault().getCountry().contains("CN")) {
            onboarderPage1 = new OnboarderPage(getString(R.string.splash_title_one),
                    getString(R.string.splash_desc_one), R.mipmap.tutorial_one_cn);
            onboarderPage2 = new OnboarderPage(getString(R.string.splash_title_two),
                    getString(R.string.splash_desc_two), R.mipmap.tutorial_two_cn);
            onboarderPage3 = new OnboarderPage(getString(R.string.splash_title_three),
                    getString(R.string.splash_desc_three), R.mipmap.tutorial_three_cn);
            onboarderPage4 = new OnboarderPage(getString(R.string.splash_title_four),
                    getString(R.string.splash_desc_four), R.mipmap.tutorial_four_cn);
        } else {
            onboarderPage1 = new OnboarderPage(getString(R.string.splash_title_one),
                    getString(R.string.splash_desc_one), R.mipmap.tutorial_one_en);
            onboarderPage2 = new OnboarderPage(getString(R.string.splash_title_two),
                    getString(R.string.splash_desc_two), R.mipmap.tutorial_two_en);
            onboarderPage3 = new OnboarderPage(getString(R.string.splash_title_three),
                    getString(R.string.splash_desc_three), R.mipmap.tutorial_three_en);
            onboarderPage4 = new OnboarderPage(getString(R.string.splash_title_four),
                    getString(R.string.splash_desc_four), R.mipmap.tutorial_four_en);
        }

        onboarderPage1.setBackgroundColor(R.color.colorAccent);
        onboarderPage2.setBackgroundColor(R.color.colorAccent);
        onboarderPage3.setBackgroundColor(R.color.colorAccent);
        onboarderPage4.setBackgroundColor(R.color.colorAccent);

        onboarderPages.add(onboarderPage1);
        onboarderPages.add(onboarderPage2);
        onboarderPages.add(onboarderPage3);
        onboarderPages.add(onboarderPage4);

        setOnboardPagesReady(onboarderPages);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics session follows this screen
        // coming to the front and leaving it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash destroyed before its handoff, e.g. by a rotation, hands off nothing.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Seeds the currency table once, from the bundled currencylist JSON. Any exception, including
     * a JSONException from an entry missing one of the seven string fields, stops the loop at that
     * entry and skips the locale default below. Rows saved before the failure stay, the error is
     * only printed and the next launch seeds again.
     */
    private void initOnceData() {
        try {
            // Reads the whole raw resource as one string. Its top level must be a JSON array of
            // objects, or the constructor below throws and nothing is seeded.
            String json = Utils.getRawFile(this, R.raw.currencylist);
            JSONArray array = new JSONArray(json);
            // The flag map doubles as a whitelist: an entry whose code has no key in it is parsed
            // but never saved.
            HashMap<String, Integer> hash = getAllResId();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String label = obj.getString("label");
                String code = obj.getString("code");
                String name_cn = obj.getString("name_cn");
                String name_en = obj.getString("name_en");
                String name_tw = obj.getString("name_tw");
                String name_ja = obj.getString("name_ja");
                String name_ko = obj.getString("name_ko");
                if (hash.containsKey(code)) {
                    // Unboxing cannot meet null here, because containsKey was checked and every
                    // value put into the map is a resource id.
                    int resId = hash.get(code);
                    CurrencyItem cItem = new CurrencyItem();
                    cItem.setCode(code);
                    cItem.setLabel(label);
                    cItem.setName_cn(name_cn);
                    cItem.setName_en(name_en);
                    cItem.setName_tw(name_tw);
                    cItem.setName_ja(name_ja);
                    cItem.setName_ko(name_ko);
                    // Every seeded row starts with base -1; only the locale block below sets base
                    // 1, and it does so on at most one row.
                    cItem.setBase(-1);
                    cItem.setIcon(resId);
                    // These five rows get indexList 1 in every locale, so the starting list has
                    // five or six entries. With CN, JP or the USD fallback the locale currency is
                    // already among the five, giving five; with KR, KRW is added, giving six.
                    if ("USD".equals(code) ||
                            "EUR".equals(code) ||
                            "GBP".equals(code) ||
                            "JPY".equals(code) ||
                            "CNY".equals(code)) {
                        cItem.setIndexList(1);
                    }
                    // A row left by an earlier, failed seeding is kept.
                    if (LitePal.where("code = ?", code).findFirst(CurrencyItem.class) == null) {
                        cItem.save();
                    }
                }
            }

            // The country code is matched with contains, checked in the order below, and only the
            // first matching branch applies.
            String countryCode = Locale.getDefault().getCountry();

            // Each branch gives its currency an amount of 100.0 and base 1 on the row already
            // saved with that code. The JP and USD branches leave indexList unset, as JPY and USD
            // are already in the list from the loop above.
            if (countryCode.contains("CN")) {
                // CNY
                CurrencyItem cItem = new CurrencyItem();
                // A fresh item serves only to carry the values to write. updateAll applies them to
                // the rows whose code matches, and the exists check above lets this seeding save
                // at most one such row. If the code was never saved because it was missing from
                // the JSON, no row changes and no base is set.
                cItem.setCurrency_num(100.0);
                cItem.setBase(1);
                cItem.setIndexList(1);
                cItem.updateAll("code = ?", "CNY");
            } else if (countryCode.contains("KR")) {
                // KRW
                CurrencyItem cItem = new CurrencyItem();
                cItem.setCurrency_num(100.0);
                cItem.setBase(1);
                cItem.setIndexList(1);
                cItem.updateAll("code = ?", "KRW");
            } else if (countryCode.contains("JP")) {
                // JPY
                CurrencyItem cItem = new CurrencyItem();
                cItem.setCurrency_num(100.0);
                cItem.setBase(1);
                cItem.updateAll("code = ?", "JPY");
            } else if (countryCode.contains("TW")) {
                // TWD
                CurrencyItem cItem = new CurrencyItem();
                cItem.setCurrency_num(100.0);
                cItem.setBase(1);
                cItem.setIndexList(1);
                cItem.updateAll("code = ?", "TWD");
            } else if (countryCode.contains("HK")) {
                // HKD
                CurrencyItem cItem = new CurrencyItem();
                cItem.setCurrency_num(100.0);
                cItem.setBase(1);
                cItem.setIndexList(1);
                cItem.updateAll("code = ?", "HKD");
            } else if (countryCode.contains("IN")) {
                // INR
                CurrencyItem cItem = new CurrencyItem();
                cItem.setCurrency_num(100.0);
                cItem.setBase(1);
                cItem.setIndexList(1);
                cItem.updateAll("code = ?", "INR");
            } else if (countryCode.contains("ID")) {
                // IDR
                CurrencyItem cItem = new CurrencyItem();
                cItem.setCurrency_num(100.0);
                cItem.setBase(1);
                cItem.setIndexList(1);
                cItem.updateAll("code = ?", "IDR");
            } else if (countryCode.contains("RU")) {
                // RUB
                CurrencyItem cItem = new CurrencyItem();
                cItem.setCurrency_num(100.0);
                cItem.setBase(1);
                cItem.setIndexList(1);
                cItem.updateAll("code = ?", "RUB");
            } else if (countryCode.contains("VN")) {
                // VND
                CurrencyItem cItem = new CurrencyItem();
                cItem.setCurrency_num(100.0);
                cItem.setBase(1);
                cItem.setIndexList(1);
                cItem.updateAll("code = ?", "VND");
            } else {
                // USD
                CurrencyItem cItem = new CurrencyItem();
                // Fallback for a country matched by none of the branches above, e.g. US or DE.
                cItem.setCurrency_num(100.0);
                cItem.setBase(1);
                cItem.updateAll("code = ?", "USD");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The count goes back to 0, so the next launch seeds again.
            getSharedPreferences("startup_count", MODE_PRIVATE).edit().putInt("startup_count", 0).commit();
        }
    }

    /**
     * Builds a new map from currency code to flag drawable id on each call; initOnceData calls it
     * once per seeding. A code added to the JSON list without a key here stays out of the table.
     */
    private HashMap<String, Integer> getAllResId() {
        HashMap<String, Integer> hash = new HashMap<>();
        hash.put("USD", R.mipmap.flag_usd);
        hash.put("EUR", R.mipmap.flag_eur);
        hash.put("GBP", R.mipmap.flag_gbp);
        hash.put("JPY", R.mipmap.flag_jpy);
        hash.put("CNY", R.mipmap.flag_cny);
        hash.put("HKD", R.mipmap.flag_hkd);
        hash.put("TWD", R.mipmap.flag_twd);
        hash.put("AUD", R.mipmap.flag_aud);
        hash.put("KRW", R.mipmap.flag_krw);
        hash.put("CAD", R.mipmap.flag_cad);
        hash.put("ALL", R.mipmap.flag_all);
        hash.put("DZD", R.mipmap.flag_dzd);
        hash.put("ARS", R.mipmap.flag_ars);
        hash.put("AWG", R.mipmap.flag_awg);
        hash.put("EGP", R.mipmap.flag_egp);
        hash.put("ETB", R.mipmap.flag_etb);
        hash.put("MOP", R.mipmap.flag_mop);
        hash.put("OMR", R.mipmap.flag_omr);
        hash.put("AED", R.mipmap.flag_aed);
        hash.put("BSD", R.mipmap.flag_bsd);
        hash.put("BHD", R.mipmap.flag_bhd);
        hash.put("BBD", R.mipmap.flag_bbd);
        hash.put("BYR", R.mipmap.flag_byr);
        hash.put("BZD", R.mipmap.flag_bzd);
        hash.put("BMD", R.mipmap.flag_bmd);
        hash.put("BTN", R.mipmap.flag_btn);
        hash.put("BOB", R.mipmap.flag_bob);
        hash.put("BWP", R.mipmap.flag_bwp);
        hash.put("BRL", R.mipmap.flag_brl);
        hash.put("BGN", R.mipmap.flag_bgn);
        hash.put("BIF", R.mipmap.flag_bif);
        hash.put("ISK", R.mipmap.flag_isk);
        hash.put("PKR", R.mipmap.flag_pkr);
        hash.put("PAB", R.mipmap.flag_pab);
        hash.put("PGK", R.mipmap.flag_pgk);
        hash.put("PYG", R.mipmap.flag_pyg);
        hash.put("PLN", R.mipmap.flag_pln);
        hash.put("KPW", R.mipmap.flag_kpw);
        hash.put("XOF", R.mipmap.flag_xof);
        hash.put("DKK", R.mipmap.flag_dkk);
        hash.put("DOP", R.mipmap.flag_dop);
        hash.put("RUB", R.mipmap.flag_rub);
        hash.put("CVE", R.mipmap.flag_cve);
        hash.put("FKP", R.mipmap.flag_fkp);
        hash.put("FJD", R.mipmap.flag_fjd);
        hash.put("PHP", R.mipmap.flag_php);
        hash.put("XAF", R.mipmap.flag_xaf);
        hash.put("COP", R.mipmap.flag_cop);
        hash.put("CRC", R.mipmap.flag_crc);
        hash.put("XCD", R.mipmap.flag_xcd);
        hash.put("GMD", R.mipmap.flag_gmd);
        hash.put("GYD", R.mipmap.flag_gyd);
        hash.put("HTG", R.mipmap.flag_htg);
        hash.put("HNL", R.mipmap.flag_hnl);
        hash.put("KZT", R.mipmap.flag_kzt);
        hash.put("KHR", R.mipmap.flag_khr);
        hash.put("CZK", R.mipmap.flag_czk);
        hash.put("DJF", R.mipmap.flag_djf);
        hash.put("GNF", R.mipmap.flag_gnf);
        hash.put("KMF", R.mipmap.flag_kmf);
        hash.put("HRK", R.mipmap.flag_hrk);
        hash.put("KES", R.mipmap.flag_kes);
        hash.put("KWD", R.mipmap.flag_kwd);
        hash.put("QAR", R.mipmap.flag_qar);
        hash.put("LAK", R.mipmap.flag_lak);
        hash.put("LBP", R.mipmap.flag_lbp);
        hash.put("LSL", R.mipmap.flag_lsl);
        hash.put("LRD", R.mipmap.flag_lrd);
        hash.put("LYD", R.mipmap.flag_lyd);
        hash.put("ANG", R.mipmap.flag_ang);
        hash.put("RON", R.mipmap.flag_ron);
        hash.put("RWF", R.mipmap.flag_rwf);
        hash.put("BDT", R.mipmap.flag_bdt);
        hash.put("MKD", R.mipmap.flag_mkd);
        hash.put("MWK", R.mipmap.flag_mwk);
        hash.put("MYR", R.mipmap.flag_myr);
        hash.put("MVR", R.mipmap.flag_mvr);
        hash.put("MUR", R.mipmap.flag_mur);
        hash.put("MXN", R.mipmap.flag_mxn);
        hash.put("MDL", R.mipmap.flag_mdl);
        hash.put("MNT", R.mipmap.flag_mnt);
        hash.put("MAD", R.mipmap.flag_mad);
        hash.put("MMK", R.mipmap.flag_mmk);
        hash.put("PEN", R.mipmap.flag_pen);
        hash.put("NAD", R.mipmap.flag_nad);
        hash.put("NPR", R.mipmap.flag_npr);
        hash.put("NIO", R.mipmap.flag_nio);
        hash.put("NGN", R.mipmap.flag_ngn);
        hash.put("NOK", R.mipmap.flag_nok);
        hash.put("ZAR", R.mipmap.flag_zar);
        hash.put("SEK", R.mipmap.flag_sek);
        hash.put("CHF", R.mipmap.flag_chf);
        hash.put("SVC", R.mipmap.flag_svc);
        hash.put("WST", R.mipmap.flag_wst);
        hash.put("SAR", R.mipmap.flag_sar);
        hash.put("SCR", R.mipmap.flag_scr);
        hash.put("SLL", R.mipmap.flag_sll);
        hash.put("SBD", R.mipmap.flag_sbd);
        hash.put("SOS", R.mipmap.flag_sos);
        hash.put("LKR", R.mipmap.flag_lkr);
        hash.put("SHP", R.mipmap.flag_shp);
        hash.put("SZL", R.mipmap.flag_szl);
        hash.put("TRY", R.mipmap.flag_try);
        hash.put("XPF", R.mipmap.flag_xpf);
        hash.put("TZS", R.mipmap.flag_tzs);
        hash.put("THB", R.mipmap.flag_thb);
        hash.put("TOP", R.mipmap.flag_top);
        hash.put("TTD", R.mipmap.flag_ttd);
        hash.put("TND", R.mipmap.flag_tnd);
        hash.put("BND", R.mipmap.flag_bnd);
        hash.put("GTQ", R.mipmap.flag_gtq);
        hash.put("UAH", R.mipmap.flag_uah);
        hash.put("UYU", R.mipmap.flag_uyu);
        hash.put("VUV", R.mipmap.flag_vuv);
        hash.put("VND", R.mipmap.flag_vnd);
        hash.put("HUF", R.mipmap.flag_huf);
        hash.put("NZD", R.mipmap.flag_nzd);
        hash.put("SGD", R.mipmap.flag_sgd);
        hash.put("SYP", R.mipmap.flag_syp);
        hash.put("INR", R.mipmap.flag_inr);
        hash.put("IDR", R.mipmap.flag_idr);
        hash.put("IRR", R.mipmap.flag_irr);
        hash.put("IQD", R.mipmap.flag_iqd);
        hash.put("ILS", R.mipmap.flag_ils);
        hash.put("JMD", R.mipmap.flag_jmd);
        hash.put("JOD", R.mipmap.flag_jod);
        hash.put("YER", R.mipmap.flag_yer);
        hash.put("CLP", R.mipmap.flag_clp);
        hash.put("GIP", R.mipmap.flag_gip);
        hash.put("CUP", R.mipmap.flag_cup);
        hash.put("LVL", R.mipmap.flag_lvl);
        hash.put("LTL", R.mipmap.flag_ltl);
        hash.put("MRO", R.mipmap.flag_mro);
        hash.put("STD", R.mipmap.flag_std);
        return hash;
    }

    /**
     * Called on every launch: OSS through a static parse call, and BOC through a new
     * DataHandlerBoc instance. Neither result is read here, and the timed handoff in onCreate is
     * posted after this returns.
     */
    private void initData() {
        // oss
        DataHandlerOss.parse();
        // boc
        new DataHandlerBoc().execute();
    }

    /**
     * Reads the counter with 0 as the default, adds one, writes it back with commit (a synchronous
     * write) and returns true only while the new value is at most 1. On a fresh install 0 becomes
     * 1, giving true; on the next launch 1 becomes 2, giving false. The catch in initOnceData
     * resets the counter to 0, so the following launch yields 1 and seeds again.
     */
    private boolean isFirstLaunch() {
        SharedPreferences pre = getSharedPreferences("startup_count", MODE_PRIVATE);
        int runCount = pre.getInt("startup_count", 0);
        SharedPreferences.Editor editor = pre.edit();
        ++runCount;
        editor.putInt("startup_count", runCount);
        editor.commit();
        return runCount <= 1;
    }

    @Override
    public void onSkipButtonPressed() {
        // Both buttons hand off the same way. Finishing here means a MSG_GO_INDEX still pending
        // would meet the isFinishing check or be removed in onDestroy, so MainActivity is not
        // started twice.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onFinishButtonPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
