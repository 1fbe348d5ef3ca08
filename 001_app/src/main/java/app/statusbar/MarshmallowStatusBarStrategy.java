/*
 * Colours the status bar as the Lollipop strategy does, and also removes any foreground drawable
 * from the window's content view.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class MarshmallowStatusBarStrategy implements StatusBarStrategy {
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void apply(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(-11755798);

        View content = window.findViewById(android.R.id.content);
        // findViewById may return null, so the foreground is cleared only when the content view is
        // found.
        if (content != null) {
            ViewUtils.clearForeground(content);
        }
    }
}
