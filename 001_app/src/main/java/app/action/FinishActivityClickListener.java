/*
 * Closes the activity it was built with when its view is clicked. Mode 0 treats that activity as a
 * PrivacyPolicyActivity, and any other mode treats it as a TermsActivity.
 */
package app.action;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenia.currency.ui.PrivacyPolicyActivity;
import com.elnenia.currency.ui.TermsActivity;

/**
 * OnClickListener to finish an activity instance.
 */
public final class FinishActivityClickListener implements View.OnClickListener {

    public final int mode;
    public final AppCompatActivity activity;

    public FinishActivityClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each cast throws ClassCastException if the mode does not fit the activity's real class,
        // for example mode 0 with a TermsActivity.
        switch (mode) {
            case 0:
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) activity;
                privacyPolicyActivity.finish();
                break;
            default:
                TermsActivity termsActivity = (TermsActivity) activity;
                termsActivity.finish();
        }
    }
}
