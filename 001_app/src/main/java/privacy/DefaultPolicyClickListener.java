/*
 * Handles the agree button of the privacy-policy dialog. On click it closes the dialog and clears
 * the one-time policy flag. It then starts the analytics SDK (UMConfigure, MobclickAgent) and the
 * ad SDK (GDTAdSdk) against the activity held by the dialog's binding, and sets the ad channel
 * code.
 */
package privacy;

import android.view.View;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.elnenia.currency.MyApplication;
import com.elnenia.currency.ui.AdStartListener;
import com.elnenia.currency.ui.MainActivity;
import util.PreferenceHelper;
import app.action.ActivityBinding;

public final class DefaultPolicyClickListener implements View.OnClickListener {
    public final PolicyDialog dialog;

    public DefaultPolicyClickListener(PolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog's binding must hold the activity before a click.
        ActivityBinding binding = dialog.binding;
        dialog.dismiss();
        MainActivity activity = binding.activity;
        // Written as false to the default shared preferences through PreferenceHelper, which uses
        // apply.
        PreferenceHelper.savePreference(activity, "show_policy_dialog_for_once", false);
        UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // The ad SDK is initialised with the app id first, and start is called only after that,
        // with an AdStartListener.
        GDTAdSdk.initWithoutStart(activity, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new AdStartListener());
        GlobalSetting.setChannel(MyApplication.getChannelCode(activity));
    }
}
