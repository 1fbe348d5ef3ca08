/*
 * Pairs the main activity with a policy dialog in one holder, so a single callback can reach both.
 */
package app.action;

import app.policy.PolicyDialog;

import com.elnenia.currency.ui.MainActivity;

public final class ActivityBinding {
    public final MainActivity activity;
    public final PolicyDialog dialog;

    public ActivityBinding(MainActivity mainActivity, PolicyDialog policyDialog) {
        super();
        this.activity = mainActivity;
        this.dialog = policyDialog;
    }
}
