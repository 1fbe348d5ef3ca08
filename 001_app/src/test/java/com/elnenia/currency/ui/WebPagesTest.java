/*
 * Checks the privacy policy and terms screens, both opened from the drawer after a fresh launch,
 * with one shared routine. It checks the title text and the loaded URL. It checks that
 * ProgressWebView's bar follows WebChromeClient progress, that links are routed correctly
 * including a feedback mail link, and that the back button closes the screen.
 */
package com.elnenia.currency.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elnenia.currency.R;
import com.elnenia.currency.widget.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import androidx.appcompat.app.AppCompatActivity;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** Title, loaded page and its progress, the mail link, other links, then the back button. */
    private static void checkPage(AppCompatActivity activity, ProgressWebView webView, int title, String url) {
        assertEquals(activity.getString(title), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ShadowWebView web = shadowOf(webView);
        assertEquals(url, web.getLastLoadedUrl());
        // At progress 40 the bar is visible and set to 40. At 100 it is hidden with GONE.
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, webView.progressBar.getVisibility());
        assertEquals(40, webView.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, webView.progressBar.getVisibility());

        WebViewClient client = web.getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://data.vendor.example/other.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "js://webview"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("【" + activity.getString(R.string.app_name) + "】" + activity.getString(R.string.feedback),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.feedback) + ":", mail.getStringExtra(Intent.EXTRA_TEXT));

        // The back button must finish the activity.
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyPage() {
        // Each test starts from its own launch, so the drawer click is the first action on a new
        // main screen.
        PrivacyPolicyActivity activity = UserFlow.fromDrawer(UserFlow.launch().get(), R.id.nav_privacy_policy, PrivacyPolicyActivity.class).get();
        checkPage(activity, activity.webView, R.string.privacy_policy,
                "https://data.vendor.example/common/privacy_policy_orange_currency_speed.html");
    }

    @Test
    public void termsPage() {
        TermsActivity activity = UserFlow.fromDrawer(UserFlow.launch().get(), R.id.nav_user_agreement, TermsActivity.class).get();
        checkPage(activity, activity.webView, R.string.terms, "https://data.vendor.example/common/eula_orange.html");
    }
}
