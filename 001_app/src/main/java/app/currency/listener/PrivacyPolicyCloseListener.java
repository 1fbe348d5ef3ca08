/*
 * Closes the privacy policy screen by finishing its activity when the attached view is clicked.
 */
package app.currency.listener;

import android.view.View;

import com.elnenia.currency.ui.PrivacyPolicyActivity;

public final class PrivacyPolicyCloseListener implements View.OnClickListener
{
	public final PrivacyPolicyActivity activity;
	
	public PrivacyPolicyCloseListener(PrivacyPolicyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
