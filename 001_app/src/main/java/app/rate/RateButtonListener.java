package app.rate;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.elnenia.currency.ui.MainActivity;

import java.util.Date;

import app.prefs.PrefsUtils;

/**
 * Buttons of the rate prompt: 0 rates now (opens the market page), 1 asks again later, 2 never
 * asks again.
 */
public final class RateButtonListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int button;

    public RateButtonListener(MainActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = PrefsUtils.getPreferences(activity).edit();
        if (button == 1) {
            // The prompt waits a day from now before it may show again.
            editor.putLong("android_rate_remind_interval", new Date().getTime());
        } else {
            editor.putBoolean("android_rate_is_agree_show_dialog", false);
        }
        editor.apply();
        if (button == 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
