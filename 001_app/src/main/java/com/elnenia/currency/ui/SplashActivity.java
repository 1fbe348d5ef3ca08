/*
 * Runs on each app start to record launch statistics, seed the local currency table on the first
 * launch and hand off after a short wait. onCreate stores the install time once and increments two
 * launch counters. When start_count becomes 1, it reads the bundled currency JSON into
 * CurrencyItem rows through LitePal and marks one row as the base currency, chosen from the device
 * region. Every path then calls CurrencyRateFetcher.fetchCurrencyRates, shows the loading layout
 * and posts message 0 to delayHandler after 600 ms; onDestroy cancels that message. Back and Home
 * presses are consumed.
 */
package com.elnenia.currency.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

import app.action.SplashHandlerCallback;

import app.currency.CurrencyRateFetcher;

import app.flags2.AppUtils;

public class SplashActivity extends AppCompatActivity {

    public LinearLayout loadingLayout;
    public LinearLayout contentLayout;
    public boolean hasLaunched = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handler(Callback) binds to the looper of the thread that builds it, and activity fields are
     * initialized on the main thread, so SplashHandlerCallback runs on the main thread.
     */
    public final Handler delayHandler = new Handler(new SplashHandlerCallback(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_new);

        // The layouts are looked up before the branch because the first-launch branch changes
        // their visibility directly.
        this.loadingLayout = findViewById(R.id.loading_layout);
        this.contentLayout = findViewById(R.id.content_layout);

        // Lets content draw behind the status bar, which is then made transparent so the splash
        // covers the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // The install time is written only while the stored value is 0, which is also what a
        // missing key reads as, so later launches keep the first recorded time.
        SharedPreferences prefs = getSharedPreferences("android_huawei_pref_file", MODE_PRIVATE);
        if (prefs.getLong("android_huawei_install_date", 0L) == 0) {
            SharedPreferences.Editor editor = getSharedPreferences("android_huawei_pref_file", MODE_PRIVATE).edit();
            editor.putLong("android_huawei_install_date", new Date().getTime());
            editor.apply();
        }
        // This counter goes up on every onCreate, e.g. a stored 4 becomes 5. Unlike start_count it
        // is applied at once, whether or not seeding later succeeds.
        int launchCount = getSharedPreferences("android_huawei_pref_file", MODE_PRIVATE).getInt("android_huawei_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = getSharedPreferences("android_huawei_pref_file", MODE_PRIVATE).edit();
        launchEditor.putInt("android_huawei_launch_times", launchCount);
        launchEditor.apply();

        SharedPreferences sp = this.getSharedPreferences("start_count", MODE_PRIVATE);
        // A missing key reads as 0, so the first launch takes the else branch and stores 1 once
        // the table is seeded. The third launch, for example, reads 2 and stores 3.
        int count = sp.getInt("start_count", 0);

        // One editor carries the increment for both branches; nothing is stored until apply is
        // called on it.
        final SharedPreferences.Editor startCountEditor = sp.edit();
        count++;
        startCountEditor.putInt("start_count", count);

        // From the second launch on, the new count is applied at once. On the first launch apply
        // waits until the end of seeding, so start_count is stored only once the whole table and
        // the base currency have been set up.
        if (count > 1) {
            startCountEditor.apply();
            this.loadingLayout = findViewById(R.id.loading_layout);
            this.contentLayout = findViewById(R.id.content_layout);
        } else {
            // First launch: store the bundled currency list and pick a base currency by region
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.INVISIBLE);
            try {
                // Every entry must carry all of the keys read below. getString throws on a missing
                // key, which ends the loop in the catch, keeps the rows already saved and skips
                // the base-currency step; the next launch seeds again.
                String currencyData = AppUtils.readRawResource(this);

                // The resource must hold a JSON array at top level; anything else throws here,
                // before any row is saved.
                JSONArray currencies = new JSONArray(currencyData);

                int i = 0;
                while (i < currencies.length()) {
                    // getJSONObject throws if an entry is not an object, which ends seeding the
                    // same way a missing key does.
                    JSONObject currency = currencies.getJSONObject(i);
                    String label = currency.getString("label");
                    String code = currency.getString("code");
                    String symbol = currency.getString("symbol");
                    String cn = currency.getString("cn");
                    String en = currency.getString("en");
                    String hk = currency.getString("hk");
                    String ja = currency.getString("ja");
                    String ko = currency.getString("ko");
                    String fr = currency.getString("fr");
                    String es = currency.getString("es");
                    String pt = currency.getString("pt");
                    String ru = currency.getString("ru");
                    String de = currency.getString("de");
                    String hi = currency.getString("hi");
                    String ar = currency.getString("ar");
                    String section_ko = currency.getString("section_ko");
                    String section_ja = currency.getString("section_ja");
                    // Each field of the entry is copied one to one into a new CurrencyItem; the
                    // two section keys feed setSection_ja and setSection_ko.
                    CurrencyItem currencyItem = new CurrencyItem();
                    currencyItem.setCode(code);
                    currencyItem.setLabel(label);
                    currencyItem.setSymbol(symbol);
                    currencyItem.setCn(cn);
                    currencyItem.setEn(en);
                    currencyItem.setHk(hk);
                    currencyItem.setJa(ja);
                    currencyItem.setKo(ko);
                    currencyItem.setFr(fr);
                    currencyItem.setEs(es);
                    currencyItem.setPt(pt);
                    currencyItem.setRu(ru);
                    currencyItem.setDe(de);
                    currencyItem.setHi(hi);
                    currencyItem.setAr(ar);
                    currencyItem.setSection_ja(section_ja);
                    currencyItem.setSection_ko(section_ko);
                    // Every seeded row starts as non-base (-1); the region step below raises the
                    // one matching code to 1.
                    currencyItem.setBase(-1);
                    // These six codes get indexList 1 at seeding time; other rows keep whatever
                    // CurrencyItem holds by default.
                    if (
                            "USD".equals(code)
                                    || "EUR".equals(code)
                                    || "GBP".equals(code)
                                    || "JPY".equals(code)
                                    || "CNY".equals(code)
                                    || "CAD".equals(code)
                    ) {
                        currencyItem.setIndexList(1);
                    }
                    // Rows must be saved before the region step, because updateAll there only
                    // changes rows that already exist. A row left by an earlier, unfinished
                    // seeding is kept.
                    if (LitePal.where("code = ?", code).findFirst(CurrencyItem.class) == null) {
                        currencyItem.save();
                    }
                    ++i;
                }

                // Uses the country of the first locale in the user's list. A de-DE device, for
                // example, gives "DE" and takes the euro branch. An empty country matches no test
                // and ends in the USD fallback.
                String country = LocaleList.getDefault().get(0).getCountry();
                CurrencyItem currencyItem;
                // The tests run top to bottom and the first match wins. Each match builds a fresh
                // CurrencyItem with an amount of 100, base 1 and usually indexList 1, and writes
                // it with updateAll to the rows with that code. LitePal writes only the fields set
                // on the instance, so the labels and names from seeding stay. If the bundled list
                // lacks the code, no row changes and no base is set.
                if(country.contains("CN")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","CNY");
                }else if(country.contains("TW")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","TWD");
                }else if(country.contains("HK")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","HKD");
                }else if(country.contains("MO")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","MOP");
                }else if(country.contains("SG")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","SGD");
                }else if(country.contains("US")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","USD");
                }else if(country.contains("ES")||country.contains("DE")||country.contains("FR")||country.contains("IT")||country.contains("NL")||country.contains("SI")||country.contains("AT")||country.contains("BE")||country.contains("FI")||country.contains("GR")||country.contains("IE")||country.contains("LU")||country.contains("PT")||country.contains("SK")||country.contains("AD")||country.contains("LV")||country.contains("LT")||country.contains("MC")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","EUR");
                }else if(country.contains("GB")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","GBP");
                }else if(country.contains("JP")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.updateAll("code = ?","JPY");
                }else if(country.contains("AU")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","AUD");
                }else if(country.contains("CA")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","CAD");
                }else if(country.contains("KR")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","KRW");
                }else if(country.contains("MY")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","MYR");
                }else if(country.contains("TH")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","THB");
                }else if(country.contains("PH")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","PHP");
                }else if(country.contains("IN")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","INR");
                }else if(country.contains("ID")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","IDR");
                }else if(country.contains("RU")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","RUB");
                }else if(country.contains("VN")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","VND");
                }else if(country.contains("NZ")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","NZD");
                }else if(country.contains("ZA")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","ZAR");
                }else if(country.contains("TR")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","TRY");
                }else if(country.contains("BR")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","BRL");
                }else if(country.contains("CH")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","CHF");
                }else if(country.contains("MX")){
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.setIndexList(1);
                    currencyItem.updateAll("code = ?","MXN");
                }else{
                    currencyItem = new CurrencyItem();
                    currencyItem.setCurrency_num(100.0);
                    currencyItem.setBase(1);
                    currencyItem.updateAll("code = ?","USD");
                }
                // This is reached only after every row and the region update have succeeded. It
                // stores start_count = 1, so the next launch skips seeding.
                startCountEditor.apply();
            } catch (Exception exception) {
                // Any failure while reading, parsing or saving is only logged, and start_count
                // stays unstored. Startup still goes on to the rate fetch and the handoff.
                exception.printStackTrace();
            }
        }

        // Called on every launch, after the seeding step, whether that step succeeded or not.
        CurrencyRateFetcher.fetchCurrencyRates();

        this.loadingLayout.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.GONE);
        // Message 0 goes to SplashHandlerCallback after 600 ms; the loading layout stays up until
        // then.
        this.delayHandler.sendEmptyMessageDelayed(0, 600);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops everything still pending on mainHandler and the handoff, so a splash destroyed
        // within 600 ms, e.g. by a rotation, hands off nothing.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home before the default handling, so Back cannot close
        // the splash; every other key goes to super.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || super.onKeyDown(keyCode, event);
    }

}
