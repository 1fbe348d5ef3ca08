/*
 * Runs once at app start to set up the local LitePal store, ad SDK privacy settings and analytics.
 * The GDT privacy switches are set only for five named channels. Umeng, GDT and the second ad SDK
 * start only while the preference flag "show_policy_dialog_for_once" reads false. The two static
 * helpers supply a numeric channel code to GDT and build the personal-ads JSON sent to TTAdSdk. On
 * that path TTAdSdk's config update comes after AdSdkInitializer.initAdSdk.
 */
package com.elnenia.currency;

import android.content.ContextWrapper;

import androidx.multidex.MultiDexApplication;

import com.elnenia.currency.ui.AdStartListener;
import app.ads2.AdSdkInitializer;
import app.flags2.AppUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class MyApplication extends MultiDexApplication {


    /**
     * Maps the channel name from Umeng's AnalyticsConfig to a fixed code, so "vivo" gives 7. Any
     * other name, or null, keeps the default 999, because each test calls equals on the literal.
     */
    public static int getChannelCode(ContextWrapper context) {
        int channelCode = 999;
        String channelName = AnalyticsConfig.getChannel(context);
        if ("sougou".equals(channelName)) {
            channelCode = 4;
        } else if ("oppo".equals(channelName)) {
            channelCode = 6;
        } else if ("vivo".equals(channelName)) {
            channelCode = 7;
        } else if ("huawei".equals(channelName)) {
            channelCode = 8;
        } else if ("tencent".equals(channelName)) {
            channelCode = 9;
        } else if ("xiaomi".equals(channelName)) {
            channelCode = 10;
        } else if ("meizu".equals(channelName)) {
            channelCode = 13;
        } else if ("jinli".equals(channelName)) {
            channelCode = 11;
        } else if ("baidu".equals(channelName)) {
            channelCode = 12;
        }
        return channelCode;
    }

    /**
     * Wraps the value in a one-element JSON array of a name/value pair, so "1" becomes
     * [{"name":"personal_ads_type","value":"1"}]. That string goes to TTAdSdk through a new
     * builder. If building the JSON throws, the update is still sent, with data left at its
     * initial value.
     */
    public static void updatePersonalAdsConfig(String personalAds) {
        TTAdConfig.Builder config = new TTAdConfig.Builder();
        String data = "";
        try {
            JSONArray personal_ads_configs = new JSONArray();
            JSONObject personal_ads_config = new JSONObject();
            personal_ads_config.put("name", "personal_ads_type");
            personal_ads_config.put("value", personalAds);
            personal_ads_configs.put(personal_ads_config);
            data = personal_ads_configs.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        config.data(data);
        TTAdSdk.updateAdConfig(config.build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        LitePal.initialize(this);

        // This name comes from AppUtils, not from the AnalyticsConfig lookup used by
        // getChannelCode, so "honor" is matched here but gets code 999 there.
        String channel = AppUtils.getChannelName(this);
        if ("honor".equals(channel) || "vivo".equals(channel) || "huawei".equals(channel) || "oppo".equals(channel) || "xiaomi".equals(channel)) {
            GlobalSetting.setEnableCollectAppInstallStatus(AppUtils.isAdEnabled(this));
        }

        if ("honor".equals(channel) || "vivo".equals(channel) || "huawei".equals(channel) || "oppo".equals(channel) || "xiaomi".equals(channel)) {
            HashMap<String, Boolean> iPAddrInfoMap = new HashMap<>();
            // Both keys receive the same value from isAdEnabled.
            iPAddrInfoMap.put("mipaddr", AppUtils.isAdEnabled(this));
            iPAddrInfoMap.put("wipaddr", AppUtils.isAdEnabled(this));
            GlobalSetting.setAgreeReadPrivacyInfo(iPAddrInfoMap);
        }

        // Umeng, GDT start, channel code and personalization are all skipped while this flag reads
        // true.
        if (!AppUtils.getPrefFlag(this, "show_policy_dialog_for_once")) {
            //友盟预初始化
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "");
            //SDK初始化
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
            //页面采集模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            GDTAdSdk.initWithoutStart(this, "YOUR_GDT_APP_ID");
            GDTAdSdk.start(new AdStartListener());

            int code = getChannelCode(this);
            GlobalSetting.setChannel(code);

            // The flag is read again below, and the values are inverted between SDKs: true sets
            // GDT state 0 and TT "1", and false sets GDT 1 and TT "0".
            if(AppUtils.getPrefFlag(this, "PersonalizedState")) {
                GlobalSetting.setPersonalizedState(0);
            } else {
                GlobalSetting.setPersonalizedState(1);
            }
            // GDT personalization is set before this call, and the TT personal-ads update is sent
            // only after it.
            AdSdkInitializer.initAdSdk(this);

            if(AppUtils.getPrefFlag(this, "PersonalizedState")) {
                updatePersonalAdsConfig("1");
            } else {
                updatePersonalAdsConfig("0");
            }
        }

    }

}
