/*
 * Shows one switch that takes its checked state from the app flag "PersonalizedState" when the
 * screen opens and hands every later toggle to a SettingsListener; the back button only closes the
 * screen. The static setPersonalAdsType pushes a personalization value into the TTAdSdk ad
 * configuration and needs no instance of the screen.
 */
package com.elnenia.currency.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnenia.currency.R;
import com.elnenia.currency.widget.SwitchButton;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.SettingsListener;
import app.flags2.AppUtils;

public class PersonalSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public SwitchButton personalizedSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);

        ImageButton backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        personalizedSwitch = findViewById(R.id.personalized_switch);

        // The saved state is applied before the listener is attached, so restoring it cannot reach
        // SettingsListener.
        boolean personalizedSetting = AppUtils.getPrefFlag(this, "PersonalizedState");
        personalizedSwitch.setChecked(personalizedSetting);
        personalizedSwitch.setOnCheckedChangeListener(new SettingsListener(7, this));
    }
    /**
     * Wraps the value in a one-element JSON array, e.g. "1" becomes
     * [{"name":"personal_ads_type","value":"1"}], and applies it through TTAdSdk.updateAdConfig.
     * If building the JSON throws, data stays empty and is still passed to the builder.
     */
    public static void setPersonalAdsType(String type){
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        String data = "";
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("name", "personal_ads_type");
            item.put("value", type);
            jsonArray.put(item);
            data = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.data(data);
        TTAdConfig config = builder.build();
        TTAdSdk.updateAdConfig(config);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }
}
