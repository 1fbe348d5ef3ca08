package app.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Sets the status bar's icon style where the platform has one: light-status-bar (dark icons)
 * from API 23.
 */
public class Compat {
    public static final Compat instance = new Compat();

    public void setLightStatusBar(Window window, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
