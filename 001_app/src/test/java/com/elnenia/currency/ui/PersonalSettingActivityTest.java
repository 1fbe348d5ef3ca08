/*
 * Opens the personal setting screen from the drawer twice and checks that its switch shows the
 * stored "PersonalizedState" flag. Each tap must store the new value and pass it on to both ad SDK
 * settings, which are read back through GlobalSetting and TTAdSdk.
 */
package com.elnenia.currency.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnenia.currency.R;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.flags2.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    @Test
    public void switchShowsAndStoresThePersonalizedChoice() {
        MainActivity main = UserFlow.launch().get();
        PersonalSettingActivity screen = UserFlow.fromDrawer(main, R.id.nav_personal_setting, PersonalSettingActivity.class).get();
        // nothing stored reads as on
        assertTrue(screen.personalizedSwitch.isChecked());

        // Turning the switch off stores false, sets GlobalSetting's personalized state to 1 and
        // TTAdSdk's personal_ads_type to "0". The two SDKs therefore use opposite numbers for the
        // same choice.
        screen.personalizedSwitch.performClick();
        assertFalse(AppUtils.getPrefFlag(screen, "PersonalizedState"));
        assertEquals(Integer.valueOf(1), GlobalSetting.getPersonalizedState());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.getConfigData());
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());

        // The screen is reopened so the switch must reflect the stored off value rather than the
        // default on.
        screen = UserFlow.fromDrawer(main, R.id.nav_personal_setting, PersonalSettingActivity.class).get();
        assertFalse(screen.personalizedSwitch.isChecked());
        screen.personalizedSwitch.performClick();
        assertTrue(AppUtils.getPrefFlag(screen, "PersonalizedState"));
        assertEquals(Integer.valueOf(0), GlobalSetting.getPersonalizedState());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdSdk.getConfigData());
    }
}
