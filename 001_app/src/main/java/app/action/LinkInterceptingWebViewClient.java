/*
 * Decides which link loads stay inside the WebView of the privacy policy or terms page. Any URL
 * with scheme "js" is swallowed, and one whose authority is "webview" also opens a mail composer
 * for feedback. The mode picks the activity class the stored activity is cast to: 0 for
 * PrivacyPolicyActivity, anything else for TermsActivity. Both branches do the same work.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenia.currency.R;
import com.elnenia.currency.ui.PrivacyPolicyActivity;
import com.elnenia.currency.ui.TermsActivity;

/**
 * WebViewClient that intercepts "js" scheme links and opens a feedback e-mail for "webview" links.
 */
public final class LinkInterceptingWebViewClient extends WebViewClient {

    public final int mode;
    public final AppCompatActivity activity;

    public LinkInterceptingWebViewClient(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case 0:
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) activity;
                Uri uri = Uri.parse(url);
                if ("js".equals(uri.getScheme())) {
                    if ("webview".equals(uri.getAuthority())) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:feedback@mail.example"));
                            // The subject is the app name inside 【】 followed by the feedback
                            // string, and the body starts with the feedback string and a colon.
                            intent.putExtra(Intent.EXTRA_SUBJECT, "【" + privacyPolicyActivity.getString(R.string.app_name) + "】" + privacyPolicyActivity.getString(R.string.feedback));
                            intent.putExtra(Intent.EXTRA_TEXT, privacyPolicyActivity.getString(R.string.feedback) + ":");
                            privacyPolicyActivity.startActivity(intent);
                        } catch (Exception e) {
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the mailto intent. It is only logged, so the page stays as it is.
                            e.printStackTrace();
                        }
                    }
                    // True stops the WebView from loading the js URL itself, whether or not mail
                    // was opened.
                    return true;
                }
                // Other schemes, such as http, return false and load in the WebView as usual.
                return false;
            default:
                TermsActivity termsActivity = (TermsActivity) activity;
                uri = Uri.parse(url);
                if ("js".equals(uri.getScheme())) {
                    if ("webview".equals(uri.getAuthority())) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:feedback@mail.example"));
                            intent.putExtra(Intent.EXTRA_SUBJECT, "【" + termsActivity.getString(R.string.app_name) + "】" + termsActivity.getString(R.string.feedback));
                            intent.putExtra(Intent.EXTRA_TEXT, termsActivity.getString(R.string.feedback) + ":");
                            termsActivity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                return false;
        }
    }
}
