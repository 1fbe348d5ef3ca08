/*
 * Handles the splash screen's message: message 0 opens MainActivity and finishes the splash, and
 * the hasLaunched flag makes this happen at most once.
 */
package app.action;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elnenia.currency.ui.MainActivity;
import com.elnenia.currency.ui.SplashActivity;

public final class SplashHandlerCallback implements Handler.Callback {

    public final SplashActivity activity;

    public SplashHandlerCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            // Stops a second message 0 from starting MainActivity a second time.
            if (!this.activity.hasLaunched) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                activity.hasLaunched = true;
            }
        }
        return true;
    }
}
