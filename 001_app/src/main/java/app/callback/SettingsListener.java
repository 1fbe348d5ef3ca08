package app.callback;

import android.widget.CompoundButton;

import com.elnenia.currency.ui.PersonalSettingActivity;
import com.qq.e.comm.managers.setting.GlobalSetting;

import app.flags2.AppUtils;

/**
 * Small handler whose kind selects the job: 7 is the personalized-ads switch's checked listener
 * for a PersonalSettingActivity, 8 is the DotSingleAdapter's link to its PointSettingActivity.
 */
public final class SettingsListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public SettingsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (kind == 7) {
            PersonalSettingActivity activity = (PersonalSettingActivity) target;
            AppUtils.putPrefFlag(activity, "PersonalizedState", isChecked);
            // Mapped inversely as MyApplication does at start: on gives GDT state 0 and
            // personal_ads_type "1", off gives 1 and "0".
            GlobalSetting.setPersonalizedState(isChecked ? 0 : 1);
            PersonalSettingActivity.setPersonalAdsType(isChecked ? "1" : "0");
        }
    }
}
