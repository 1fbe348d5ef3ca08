/*
 * Colours the status bar directly through the window's own status bar colour.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public final class LollipopStatusBarStrategy implements StatusBarStrategy {
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void apply(Window window) {
        // setStatusBarColor takes effect only with translucency cleared and system bar backgrounds
        // enabled, so both flags are changed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(-11755798);
    }
}
