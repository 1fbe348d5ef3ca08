/*
 * Main converter screen: one editable base amount in the base currency, plus a list of other
 * currencies drawn by an adapter that is given the base amount and base rate. onCreate restores
 * the saved amount and reads the base and listed currencies from the database. It then wires the
 * custom keyboard, text watcher and list listeners, starts a rate fetch and runs the rate-prompt
 * launch counting. Finally it either shows the one-time policy dialog or loads a full-screen ad.
 * onPause saves baseAmount as a string preference, and onResume reloads the digits, currencies and
 * base rate into the adapter.
 */
package com.elnenia.currency.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.android.material.navigation.NavigationView;
import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;

import app.callback.ContextHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.window.WindowHelper;

import org.litepal.LitePal;

import app.prefs.PrefsUtils;
import app.rate.RateButtonListener;
import app.rate.RateConfig;
import app.rate.RateHelper;

import app.action.ActivityBinding;
import app.action.AmountAreaClickListener;
import app.action.CurrencyItemClickListener;
import app.action.CurrencyLongClickListener;
import app.action.EditTextTouchListener;
import app.action.FullScreenVideoLoadListener;
import app.action.MainHandlerCallback;
import app.action.PolicyLinkSpan;
import app.action.WeChatCopyClickListener;
import app.currency.CurrencyRateFetcher;
import app.currency.list.CurrencyAmountAdapter;
import app.flags2.AmountTextWatcher;
import app.flags2.AppUtils;
import app.keyboard.KeyboardController;
import app.policy.PolicyDialog;
import app.policy.PolicyDialogClickListener;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // Controllers
    public KeyboardController keyboardHelper;
    /**
     * Created with the activity on the main thread, so it uses that thread's looper. Its messages
     * are handled by MainHandlerCallback.
     */
    public final Handler handler = new Handler(new MainHandlerCallback(this));

    // Data
    public List currencyList = new ArrayList();
    public CurrencyItem baseCurrency;
    /**
     * Used only when no amount is saved. onCreate replaces it from the "baseCount2019528"
     * preference, and onPause writes it back.
     */
    public double baseAmount = 100D;
    /**
     * Number of digits after the decimal point for display, read from "key_digits" with a default
     * of 2.
     */
    public int decimalDigits = 0;

    // UI Components
    public CurrencyAmountAdapter amountAdapter;
    public AmountTextWatcher amountWatcher;
    public ListView currencyListView;
    public TextView symbolText;
    public TextView baseCodeText;
    public TextView baseNameText;
    public EditText amountEdit;
    public ImageView flagImage;
    public RelativeLayout amountContainer;

    // Ads
    public TTAdNative adNative;
    public TTFullScreenVideoAd fullScreenAd;

    public final void loadFullScreenAd() {
        // Each call makes a new loader. The load result goes to a FullScreenVideoLoadListener
        // built with this activity.
        adNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoLoadListener(this));
    }

    public final void showPolicyDialog() {
        // Taps outside leave the dialog open, and so does the back key because of
        // setCancelable(false) below.
        PolicyDialog policyDialog = new PolicyDialog(this, R.style.now_dialog_theme);
        policyDialog.setContentView(R.layout.dialog_policy_layout);
        policyDialog.setCanceledOnTouchOutside(false);

        TextView content = policyDialog.findViewById(R.id.content);
        Button rejectButton = policyDialog.findViewById(R.id.button_reject);
        Button agreeButton = policyDialog.findViewById(R.id.button_agree);

        // Both buttons use the same listener class: reject gets selector 0 and agree gets 1.
        rejectButton.setOnClickListener(new PolicyDialogClickListener(policyDialog, 0));
        agreeButton.setOnClickListener(new PolicyDialogClickListener(policyDialog, 1));
        policyDialog.holder = new ActivityBinding(this, policyDialog);

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        // The text must contain the 《 and 》 brackets that the link ranges below are found from.
        spannableBuilder.append(getResources().getString(R.string.privacy_policy_dialog_content));

        PolicyLinkSpan userInstructionSpan = new PolicyLinkSpan(this, 0);
        PolicyLinkSpan privacyPolicySpan = new PolicyLinkSpan(this, 1);

        // Colour and size cover the whole text.
        spannableBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPolicyDialogText)), 0, spannableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.dp_14)), 0, spannableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The first 《…》 pair becomes the user-instruction link. The +1 makes the exclusive end
        // include 》: in "ab《cd》e", start is 2 and end is 6, covering "《cd》".
        int linkStart = spannableBuilder.toString().indexOf("《");
        int linkEnd = spannableBuilder.toString().indexOf("》") + 1;

        spannableBuilder.setSpan(userInstructionSpan, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new UnderlineSpan(), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The last pair becomes the privacy link, so text with only one pair gets both links on
        // the same range. With no 《 at all, start is -1 and setSpan throws, and the exception is
        // caught in onCreate.
        linkStart = spannableBuilder.toString().lastIndexOf("《");
        linkEnd = spannableBuilder.toString().lastIndexOf("》") + 1;

        spannableBuilder.setSpan(privacyPolicySpan, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new UnderlineSpan(), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A TextView delivers taps to clickable spans in its text only through LinkMovementMethod.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannableBuilder);
        policyDialog.setCancelable(false);
        policyDialog.show();
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only a second press reaches the default handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // ORs the translucent status flag into the existing flags so the other flags are kept.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;

        WindowHelper.setup(this);

        // onPause saves the amount with String.valueOf(double), so "100.0" parses back to 100.0. A
        // first run falls back to "100".
        baseAmount = Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(this).getString("baseCount2019528", "100"));
        // Expects a row with isBase = 1, because the code, name, symbol and rate below are read
        // from it directly.
        baseCurrency = LitePal.where("isBase = 1").findFirst(CurrencyItem.class);

        baseCodeText = findViewById(R.id.tv_currency_id);
        baseNameText = findViewById(R.id.tv_currency_name);
        amountEdit = findViewById(R.id.edit_text);
        flagImage = findViewById(R.id.iv_flag);
        amountContainer = findViewById(R.id.rl_background);
        currencyListView = findViewById(R.id.lv_currency);
        symbolText = findViewById(R.id.tv_symbol);

        // Read here and again on every resume, and given to the text watcher.
        decimalDigits = PreferenceManager.getDefaultSharedPreferences(this).getInt("key_digits", 2);

        baseCodeText.setText(baseCurrency.getCode());
        baseNameText.setText(baseCurrency.getName());
        // Set before amountWatcher is attached, so this first text does not pass through the
        // watcher.
        amountEdit.setText(AppUtils.formatDecimal(baseAmount, decimalDigits));

        flagImage.setImageResource(AppUtils.getCurrencyResId(baseCurrency.getCode()));
        symbolText.setText(baseCurrency.getSymbol());

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        );

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        CurrencyRateFetcher.fetchCurrencyRates();
        // Two seconds after creation, message 0 goes to MainHandlerCallback.
        handler.sendEmptyMessageDelayed(0, 2000L);

        // Only currencies flagged for the main list, never the base currency.
        currencyList = LitePal.where("isIndexList = 1 and isBase != 1").find(CurrencyItem.class);

        amountAdapter = new CurrencyAmountAdapter(this);
        amountAdapter.baseAmount = baseAmount;
        // The adapter holds the base amount and the base currency's rate; the other rows' values
        // are worked out from these.
        amountAdapter.baseRate = baseCurrency.getCurrency_num();

        amountAdapter.baseAmount = baseAmount;
        amountAdapter.items = currencyList;
        currencyListView.setAdapter(amountAdapter);
        currencyListView.setOnItemLongClickListener(new CurrencyLongClickListener(this));
        currencyListView.setOnItemClickListener(new CurrencyItemClickListener(this));

        keyboardHelper = new KeyboardController(this);
        keyboardHelper.attachEditText(amountEdit);
        // Attached and then hidden, so the screen opens with the keyboard closed.
        keyboardHelper.hideKeyboard();

        // The field uses selector 0 and the container uses 1. The container has both a click
        // listener and a touch listener.
        amountEdit.setOnTouchListener(new EditTextTouchListener(this, 0));
        amountContainer.setOnClickListener(new AmountAreaClickListener(this));
        amountContainer.setOnTouchListener(new EditTextTouchListener(this, 1));

        // Puts the cursor at the end so new digits append.
        amountEdit.setSelection(amountEdit.getText().length());

        ContextHolder amountCallback = new ContextHolder(3, this);
        // The watcher gets the field, the digit count and a ContextHolder with selector 3 bound to
        // this activity.
        amountWatcher = new AmountTextWatcher();
        amountWatcher.editText = amountEdit;
        amountWatcher.digits = decimalDigits;
        amountWatcher.callback = amountCallback;
        amountEdit.addTextChangedListener(amountWatcher);

        // Double-checked locking builds the shared RateHelper only once, from the first
        // MainActivity that gets here.
        if (RateHelper.instance == null) {
            synchronized (RateHelper.class) {
                if (RateHelper.instance == null) {
                    RateHelper.instance = new RateHelper(this);
                }
            }
        }
        RateHelper rateHelper = RateHelper.instance;
        // Set again on every launch: the prompt needs 3 days and 5 launches, and it has no neutral
        // button.
        rateHelper.installDays = 3;
        rateHelper.launchTimes = 5;
        rateHelper.config.showNeutralButton = false;
        Context rateContext = rateHelper.context;
        // Remember the install date and count this launch
        if (PrefsUtils.getPreferences(rateContext).getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor installEditor = PrefsUtils.getPreferences(rateContext).edit();
            installEditor.putLong("android_rate_install_date", new Date().getTime());
            installEditor.apply();
        }
        // Every onCreate counts, so a recreated activity also counts as a launch.
        int launchTimes = PrefsUtils.getPreferences(rateContext).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = PrefsUtils.getPreferences(rateContext).edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        launchEditor.apply();
        RateHelper checkHelper = RateHelper.instance;
        Context checkContext = checkHelper.context;
        // The prompt needs the agree flag (default true), at least launchTimes launches,
        // installDays days since install and one day since the stored remind value. Example: on
        // the fifth launch, with install four days ago and no remind value, 345,600,000 ms is at
        // least 259,200,000, so the dialog shows.
        if (PrefsUtils.getPreferences(checkContext).getBoolean("android_rate_is_agree_show_dialog", true)
                && PrefsUtils.getPreferences(checkContext).getInt("android_rate_launch_times", 0) >= checkHelper.launchTimes) {
            long installDate = checkContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0L);
            int installDays = checkHelper.installDays;
            // 86,400,000 ms is one day, so with installDays 3 the threshold is 259,200,000 ms.
            if (new Date().getTime() - installDate >= installDays * 86400000) {
                long remindDate = checkContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getLong("android_rate_remind_interval", 0L);
                if (new Date().getTime() - remindDate >= 86400000) {
                    RateHelper dialogHelper = RateHelper.instance;
                    // An activity that is already finishing gets no dialog.
                    if (!isFinishing()) {
                        RateConfig rateConfig = dialogHelper.config;
                        AlertDialog.Builder rateBuilder = new AlertDialog.Builder(this, 0);
                        rateBuilder.setMessage(getString(R.string.rate_dialog_message));
                        rateBuilder.setTitle(getString(R.string.rate_dialog_title));
                        rateBuilder.setCancelable(false);
                        rateBuilder.setPositiveButton(getString(R.string.rate_dialog_ok), new RateButtonListener(this, 0));
                        // Always false on this path, because it is set to false above.
                        if (rateConfig.showNeutralButton) {
                            rateBuilder.setNeutralButton(getString(R.string.rate_dialog_cancel), new RateButtonListener(this, 1));
                        }
                        rateBuilder.setNegativeButton(getString(R.string.rate_dialog_no), new RateButtonListener(this, 2));
                        rateBuilder.create().show();
                    }
                }
            }
        }

        // When the flag is set, the policy dialog is shown and onCreate returns, so no ad loads on
        // that launch. An exception from building the dialog is printed and also ends onCreate.
        if (AppUtils.getPrefFlag(this, "show_policy_dialog_for_once")) {
            try {
                showPolicyDialog();
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }
        String channel = AppUtils.getChannelName(this);
        // For these five channel names the ad loads only if AppUtils.isAdEnabled allows it. Every
        // other channel, including a null one, loads the ad unconditionally.
        if ("huawei".equals(channel) || "vivo".equals(channel) || "xiaomi".equals(channel) || "oppo".equals(channel) || "honor".equals(channel)) {
            if (AppUtils.isAdEnabled(this)) {
                loadFullScreenAd();
            }
        } else {
            loadFullScreenAd();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only drops the reference; nothing else is done with the ad object.
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        String appName;

        if (itemId == R.id.nav_share) {
             appName = this.getString(R.string.app_name);
            String shareSubject = this.getString(R.string.share_subject);
             String shareContent = this.getString(R.string.share_content);

            // Nothing is shared when the content string is empty. The subject and the chooser
            // title are added only when they are non-empty.
            if (!TextUtils.isEmpty(shareContent)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                if (!TextUtils.isEmpty(shareSubject)) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                }

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);

                if (!TextUtils.isEmpty(appName)) {
                    startActivity(Intent.createChooser(shareIntent, appName));
                } else {
                    startActivity(shareIntent);
                }
            }
        } else if (itemId == R.id.nav_feedback) {
            // Feedback logic
            try {
                // ACTION_SENDTO with a mailto URI limits the choice to mail apps. If none can
                // handle it, startActivity throws and the catch shows a dialog that offers to copy
                // a support contact.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:support@mail.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "【" + getString(R.string.ali_feedback_term_subject) + "】" +
                    getString(R.string.feed_title));
                startActivity(emailIntent);
            } catch (Exception e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("意见反馈");
                builder.setMessage("添加客服微信(examplestudio)反馈问题");
                builder.setCancelable(true);
                builder.setPositiveButton("复制并跳转到微信", new WeChatCopyClickListener(this));
                builder.create().show();
            }
        } else if (itemId == R.id.nav_rate_app) {
            // Opens the store listing through a market URI. With no app to handle it, the
            // exception is only printed.
            String packageName = "com.elnenia.currency";
            try {
                if (!TextUtils.isEmpty(packageName)) {
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                    if (!TextUtils.isEmpty("")) {
                        marketIntent.setPackage("");
                    }

                    // NEW_TASK starts the store in its own task.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (itemId == R.id.nav_help) {
            startActivity(new Intent(this, TutorialActivity.class));
        } else if (itemId == R.id.nav_privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        } else if (itemId == R.id.nav_icp) {
            // Opens a web page in whatever app handles ACTION_VIEW; a failure is only printed.
            try {
                Intent webIntent = new Intent();
                webIntent.setAction(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://beian.miit.gov.cn/"));
                startActivity(webIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (itemId == R.id.nav_user_agreement) {
            startActivity(new Intent(this, TermsActivity.class));
        } else if (itemId == R.id.nav_point_setting) {
            startActivity(new Intent(this, PointSettingActivity.class));
        } else if (itemId == R.id.nav_personal_setting) {
            startActivity(new Intent(this, PersonalSettingActivity.class));
        }

        // The drawer closes after every item, handled or not, and returning true marks the item as
        // selected.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        if (itemId == R.id.action_settings) {
            // action_settings opens the currency picker.
            startActivity(new Intent(this, CurrencyPickerActivity.class));
            return true;
        }

        if (itemId == R.id.action_refresh) {
            long currentTime = System.currentTimeMillis();
            // AppUtils.lastClickTime is updated even on ignored taps, so steady rapid tapping
            // stays ignored. Example: a refresh at 0 ms, then taps at 1000 and 2000 ms are
            // ignored, and a tap at 3600 ms refreshes.
            boolean isRapidClick = currentTime - AppUtils.lastClickTime <= 1500L;
            AppUtils.lastClickTime = currentTime;

            if (isRapidClick) {
                return false;
            }

            CurrencyRateFetcher.fetchCurrencyRates();
            // The list is re-read from the database right after the fetch call.
            currencyList = LitePal.where("isIndexList = 1 and isBase != 1").find(CurrencyItem.class);
            amountAdapter.items = currencyList;
            amountAdapter.notifyDataSetChanged();

            Toast.makeText(this, getString(R.string.refresh_rate_success), Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // For example, 100.0 is stored as "100.0" and read back in onCreate.
        String amountString = String.valueOf(baseAmount);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("baseCount2019528", amountString);
        editor.apply();

        // The keyboard closes whenever the screen leaves the foreground.
        keyboardHelper.hideKeyboard();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Text and cursor are reset from baseAmount on every resume, with the digits the settings
        // screen may have changed.
        decimalDigits = PreferenceManager.getDefaultSharedPreferences(this).getInt("key_digits", 2);
        amountWatcher.digits = decimalDigits;
        // Unlike the setText in onCreate, this one passes through amountWatcher, which is attached
        // by now.
        amountEdit.setText(AppUtils.formatDecimal(baseAmount, decimalDigits));
        amountEdit.setSelection(amountEdit.getText().length());

        // Both the list and the base currency are read again, so flag or base changes saved while
        // the screen was away show up.
        currencyList = LitePal.where("isIndexList = 1 and isBase != 1").find(CurrencyItem.class);
        baseCurrency = LitePal.where("isBase = 1").findFirst(CurrencyItem.class);

        amountAdapter.baseAmount = baseAmount;
        // Takes the rate from the base currency just read, which may differ from the one loaded in
        // onCreate.
        amountAdapter.baseRate = baseCurrency.getCurrency_num();
        amountAdapter.items = currencyList;
        amountAdapter.notifyDataSetChanged();
    }
}
