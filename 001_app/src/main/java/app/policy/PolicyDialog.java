package app.policy;

import android.app.Dialog;
import android.content.Context;

import app.action.ActivityBinding;

public final class PolicyDialog extends Dialog {

    /**
     * Not set by the constructor. It must be assigned before any PolicyDialogClickListener click,
     * which reads holder.dialog and holder.activity.
     */
    public ActivityBinding holder;

    /**
     * Instantiates a new Policy dialog.
     *
     * @param context the context
     * @param theme   the theme
     */
    public PolicyDialog(Context context, int theme) {
        super(context, theme);
    }
}
