/*
 * Checks what the privacy policy dialog's two buttons do to the host activity, to the default
 * shared preferences and to the analytics and ad SDKs, under Robolectric with a plain Application.
 * Each test opens the dialog over a MainActivity instance. The second test also sets the app's
 * UMENG_CHANNEL manifest metadata to samsung partway through, then repeats the same click on a new
 * activity.
 */
package privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elnenia.currency.R;
import com.elnenia.currency.ui.MainActivity;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.action.ActivityBinding;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicyDialogTest {

    /**
     * buildActivity(...).get() returns the activity without running any lifecycle callbacks, so
     * the test starts from a bare, unfinished instance.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
    /**
     * Default shared preferences belong to the application, so both activities in the second test
     * read and write this same file.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

    private static PolicyDialog shownDialog(MainActivity activity) {
        PolicyDialog dialog = new PolicyDialog(activity);
        // The binding is assigned before show(), so it is already in place when the buttons are
        // clicked.
        dialog.binding = new ActivityBinding(activity, null);
        dialog.show();
        return dialog;
    }

    @Test
    public void agreeGivesFullConsent() {
        PolicyDialog dialog = shownDialog(activity);
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs.getBoolean("show_policy_dialog_for_once", true));
        // Agreeing on a non-samsung channel must not write the samsung-only key at all.
        assertFalse(prefs.contains("samsung_channel_only_browse"));
        assertTrue(UMConfigure.isInitialised());
        assertSame(activity, GDTAdSdk.getContext());
        // The ad SDK's global channel setting is expected to be 999 after agreeing.
        assertEquals(999, (int) GlobalSetting.getChannel());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyBrowseClosesTheAppButOnSamsung() {
        shownDialog(activity).findViewById(R.id.btn_only_browse).performClick();
        assertTrue(activity.isFinishing());
        // Leaving the app this way must not record the one-time flag, so the dialog would be shown
        // again.
        assertFalse(prefs.contains("show_policy_dialog_for_once"));

        Application app = RuntimeEnvironment.getApplication();
        // Edits the shadowed package info of the running app, so activities created afterwards see
        // the samsung channel in the manifest metadata.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "samsung");
        // A fresh activity is needed because the earlier one is already finishing.
        MainActivity samsung = Robolectric.buildActivity(MainActivity.class).get();
        shownDialog(samsung).findViewById(R.id.btn_only_browse).performClick();
        assertFalse(samsung.isFinishing());
        assertFalse(prefs.getBoolean("show_policy_dialog_for_once", true));
        assertTrue(prefs.getBoolean("samsung_channel_only_browse", false));
        assertSame(samsung, GDTAdSdk.getContext());
    }
}
