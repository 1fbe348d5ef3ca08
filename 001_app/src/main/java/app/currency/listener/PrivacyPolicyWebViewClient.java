/*
 * Intercepts link loads in the privacy policy web view to catch a custom "js" scheme. A URL with
 * any other scheme returns false and loads normally in the view. Every "js" URL is consumed, and
 * when its authority is "webview" it opens an email composer to a fixed feedback address, with a
 * subject built from the app name and the feedback label.
 */
package app.currency.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnenia.currency.R;
import com.elnenia.currency.ui.PrivacyPolicyActivity;

public final class PrivacyPolicyWebViewClient extends WebViewClient
{
	public final PrivacyPolicyActivity activity;
	
	public PrivacyPolicyWebViewClient(PrivacyPolicyActivity activity)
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
