package app.window;

import android.app.Activity;

import app.statusbar.EdgeToEdgeHelper;

/**
 * Colours the status bar of a screen (see EdgeToEdgeHelper).
 */
public final class WindowHelper {
    public static void setup(Activity activity) {
        EdgeToEdgeHelper.applyTransparentStatusBar(activity);
    }
}
