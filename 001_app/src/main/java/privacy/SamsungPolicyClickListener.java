/*
 * Handles the only-browse button of the privacy-policy dialog. After closing the dialog it reads
 * the analytics channel of the bound activity. On the samsung channel it clears the one-time
 * policy flag, records browse-only mode and starts the ad SDK with OnlyBrowseAdStartListener. On
 * any other channel it finishes the activity.
 */
package privacy;

import android.app.Activity;
import android.view.View;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.AnalyticsConfig;
import com.elnenia.currency.MyApplication;
import com.elnenia.currency.ui.MainActivity;
import com.elnenia.currency.ui.OnlyBrowseAdStartListener;
import util.PreferenceHelper;
import app.action.ActivityBinding;

public final class SamsungPolicyClickListener implements View.OnClickListener {
    public final PolicyDialog dialog;

    public SamsungPolicyClickListener(PolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog's binding must hold the activity before a click.
        ActivityBinding binding = dialog.binding;
        dialog.dismiss();
        Activity activity = binding.activity;
        // Samsung builds may keep browsing without agreeing; other channels close the app
        if ("samsung".equals(AnalyticsConfig.getChannel(activity))) {
            // Both flags go to the default shared preferences; unlike the agree path, UMConfigure
            // and MobclickAgent are not set up here.
            PreferenceHelper.savePreference(activity, "show_policy_dialog_for_once", false);
            PreferenceHelper.savePreference(activity, "samsung_channel_only_browse", true);
            GDTAdSdk.initWithoutStart(activity, "YOUR_GDT_APP_ID");
            GDTAdSdk.start(new OnlyBrowseAdStartListener());
            GlobalSetting.setChannel(MyApplication.getChannelCode(activity));
        } else {
            activity.finish();
        }
    }
}
