/*
 * Handles the policy dialog's buttons, chosen by mode, after dismissing the dialog held in
 * PolicyDialog.holder. Mode 0 closes MainActivity unless the channel name equals one value, in
 * which case it starts analytics and ads in a browse-only state. Any other mode clears the
 * one-time dialog flag and starts analytics and ads. Analytics go through UMConfigure and
 * MobclickAgent, and ads go through GDTAdSdk and then AdSdkInitializer.
 */
package app.policy;

import android.view.View;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.elnenia.currency.MyApplication;
import com.elnenia.currency.ui.MainActivity;

import app.ads2.AdSdkInitializer;
import app.action.GdtStartListener;
import app.action.GdtStartListenerAlt;
import app.action.ActivityBinding;
import app.flags2.AppUtils;

public final class PolicyDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final PolicyDialog dialog;

    public PolicyDialogClickListener(PolicyDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // The PolicyDialog constructor does not set holder, so a click before it is
                // assigned throws NullPointerException.
                ActivityBinding holder = dialog.holder;
                holder.dialog.dismiss();
                MainActivity activity = holder.activity;
                // Samsung channel continues in browse-only mode, other channels close the app
                if ("samsung".equals(AppUtils.getChannelName(activity))) {
                    AppUtils.putPrefFlag(activity, "show_policy_dialog_for_once", false);
                    AppUtils.putPrefFlag(activity, "samsung_channel_only_browse", true);
                    UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, "");
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                    // initWithoutStart comes before GDTAdSdk.start, which reports its outcome to
                    // the listener passed in.
                    GDTAdSdk.initWithoutStart(activity, "YOUR_GDT_APP_ID");
                    GDTAdSdk.start(new GdtStartListener());
                    GlobalSetting.setChannel(MyApplication.getChannelCode(activity));
                    AdSdkInitializer.initAdSdk(activity);
                } else {
                    activity.finish();
                }
                break;
            default:
                holder = dialog.holder;
                holder.dialog.dismiss();
                activity = holder.activity;

                // This is the same flag write as in mode 0, but without the browse-only flag, and
                // the SDK starts with GdtStartListenerAlt instead.
                AppUtils.putPrefFlag(activity, "show_policy_dialog_for_once", false);


                UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, "");
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

                GDTAdSdk.initWithoutStart(activity, "YOUR_GDT_APP_ID");
                GDTAdSdk.start(new GdtStartListenerAlt());

                GlobalSetting.setChannel(MyApplication.getChannelCode(activity));

                AdSdkInitializer.initAdSdk(activity);
        }
    }
}
