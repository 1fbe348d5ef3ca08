/*
 * Closes the terms screen by finishing its activity when the attached view is clicked.
 */
package app.currency.listener;

import android.view.View;

import com.elnenia.currency.ui.TermsActivity;

public final class TermsCloseListener implements View.OnClickListener
{
	public final TermsActivity activity;
	
	public TermsCloseListener(TermsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
