/*
 * Shows the terms page in a ProgressWebView under a title bar, with a back button that goes
 * through FinishActivityClickListener. The WebView setup matches PrivacyPolicyActivity: JavaScript
 * and DOM storage are on, the named JavaScript interfaces are removed, and file URLs cannot read
 * other file URLs. Only the title, the URL and the argument 1 passed to both helpers differ.
 */
package com.elnenia.currency.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenia.currency.R;
import com.elnenia.currency.widget.ProgressWebView;

import app.action.FinishActivityClickListener;
import app.action.LinkInterceptingWebViewClient;

import app.window.WindowHelper;

public class TermsActivity extends AppCompatActivity {
    public ProgressWebView webView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        WindowHelper.setup(this);

        findViewById(R.id.back_button).setOnClickListener(new FinishActivityClickListener(this, 1));
        TextView title = findViewById(R.id.title);
        webView = findViewById(R.id.webView);

        title.setText(getString(R.string.terms));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setDefaultFontSize(15);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        // The client is set before loadUrl, so links in the very first page already go through
        // LinkInterceptingWebViewClient.
        webView.setWebViewClient(new LinkInterceptingWebViewClient(this, 1));
        webView.loadUrl("https://data.vendor.example/common/eula_orange.html");
    }
}
