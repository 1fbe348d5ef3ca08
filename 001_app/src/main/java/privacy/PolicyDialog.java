package privacy;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.elnenia.currency.R;

import app.action.ActivityBinding;

/**
 * Modal policy dialog; outside touches do not close it, so one of its two buttons must be used.
 */
public final class PolicyDialog extends Dialog {

    public final TextView title;
    public ActivityBinding binding;

    public PolicyDialog(Context context) {
        super(context, R.style.now_dialog_theme);

        setContentView(R.layout.dialog_privacy_policy);
        setCanceledOnTouchOutside(false);

        title = findViewById(R.id.title);
        Button btnAgree = findViewById(R.id.btn_agree);
        Button btnOnlyBrowse = findViewById(R.id.btn_only_browse);
        // The agree button gets the full-consent handler and the browse button gets the
        // channel-dependent handler; keep this pairing in mind when editing either class.
        btnAgree.setOnClickListener(new DefaultPolicyClickListener(this));
        btnOnlyBrowse.setOnClickListener(new SamsungPolicyClickListener(this));
    }

    public interface PolicyDialogListener {
    }
}
