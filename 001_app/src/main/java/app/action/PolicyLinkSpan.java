/*
 * Clickable text span that opens the terms screen for linkType 0 and the privacy policy screen
 * otherwise, both started from the main activity.
 */
package app.action;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnenia.currency.ui.MainActivity;
import com.elnenia.currency.ui.PrivacyPolicyActivity;
import com.elnenia.currency.ui.TermsActivity;

public final class PolicyLinkSpan extends ClickableSpan {
    public final int linkType; // 0: 用户服务协议, 其他: 隐私政策
    public final MainActivity activity;

    public PolicyLinkSpan(MainActivity activity, int linkType) {
        super();
        this.linkType = linkType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Any non-zero type falls to default, so e.g. 1 or -1 both open the privacy policy.
        switch (this.linkType) {
            case 0: {
                intent = new Intent(this.activity, TermsActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            default: {
                intent = new Intent(this.activity, PrivacyPolicyActivity.class);
                this.activity.startActivity(intent);
                break;
            }
        }
    }
}
