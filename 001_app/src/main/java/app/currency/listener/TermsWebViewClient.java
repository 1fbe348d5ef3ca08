/*
 * Intercepts link loads in the terms web view the same way as the privacy policy client. URLs that
 * are not "js" return false and load in the view, and every "js" URL is consumed. A "js" URL whose
 * authority is "webview" opens an email composer to a fixed feedback address, with subject and
 * body built from string resources.
 */
package app.currency.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnenia.currency.R;
import com.elnenia.currency.ui.TermsActivity;

public final class TermsWebViewClient extends WebViewClient
{
	public final TermsActivity activity;
	
	public TermsWebViewClient(TermsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Context context = activity;
		Uri uri = Uri.parse(url);
		if (!"js".equals(uri.getScheme())) return false;
		if ("webview".equals(uri.getAuthority()))
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				Uri data = Uri.parse("mailto:feedback@support.example");
				intent.setData(data);
				intent.putExtra(Intent.EXTRA_SUBJECT, "【" + context.getString(R.string.app_name) + "】" + context.getString(R.string.privacy_feedback));
				intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.privacy_feedback) + ":");
				context.startActivity(intent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return true;
	}
}
