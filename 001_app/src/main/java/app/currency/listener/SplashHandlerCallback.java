/*
 * Moves from the splash screen to the main screen when the splash handler delivers a message whose
 * what is 0, and finishes the splash activity. Every message is reported as handled by returning
 * true, including those with other what values.
 */
package app.currency.listener;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elnenia.currency.ui.MainActivity;
import com.elnenia.currency.ui.SplashActivity;

public final class SplashHandlerCallback implements Handler.Callback
{
	public final SplashActivity activity;
	
	public SplashHandlerCallback(SplashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		SplashActivity activity = this.activity;
		// The hasLaunched flag keeps a repeated message from starting MainActivity twice.
		if (msg.what == 0 && !activity.hasLaunched)
		{
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
			activity.hasLaunched = true;
		}
		return true;
	}
}
