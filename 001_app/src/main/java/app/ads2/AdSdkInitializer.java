/*
 * Initializes and starts the ad SDK once per process. It uses the app name and a PrivacyController
 * built from the install channel name.
 */
package app.ads2;

import android.content.ContextWrapper;

import app.flags2.AppUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnenia.currency.R;

public abstract class AdSdkInitializer {
    public static boolean initialized = false;

    public static void initAdSdk(ContextWrapper context) {
        if (!AdSdkInitializer.initialized) {
            String channel = AppUtils.getChannelName(context);
            TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_PANGLE_APP_ID").allowShowNotify(true)
                    .debug(false).appName(context.getString(R.string.app_name))
                    .customController(new PrivacyController(context, channel))
                    .directDownloadNetworkType(4, 5)
                    .supportMultiProcess(false).build());
            TTAdSdk.start(new AdInitCallback());
            // The flag is set only after init and start return, so it stays false if either throws
            // and a later call retries.
            AdSdkInitializer.initialized = true;
        }
    }
}
