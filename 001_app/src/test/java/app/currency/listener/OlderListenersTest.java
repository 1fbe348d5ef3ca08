package app.currency.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnenia.currency.R;
import com.elnenia.currency.ui.PrivacyPolicyActivity;
import com.elnenia.currency.ui.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OlderListenersTest {

    /** The older web client and close button on a page's views: mail link, other links, back. */
    private static void checkPage(Activity activity, WebView webView, WebViewClient client, View.OnClickListener close) {
        webView.setWebViewClient(client);
        View back = activity.findViewById(R.id.back_button);
        back.setOnClickListener(close);
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://data.vendor.example/other.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "js://webview"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        assertEquals("【" + activity.getString(R.string.app_name) + "】" + activity.getString(R.string.privacy_feedback),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPagesMailLinkAndClose() {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        checkPage(privacy, privacy.webView, new PrivacyPolicyWebViewClient(privacy), new PrivacyPolicyCloseListener(privacy));
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        checkPage(terms, terms.webView, new TermsWebViewClient(terms), new TermsCloseListener(terms));
    }
}
