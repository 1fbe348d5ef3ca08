/*
 * Static wrappers over single View and LayerDrawable calls.
 */
package app.statusbar;

import android.graphics.drawable.LayerDrawable;
import android.view.View;

public final class ViewUtils {
    public static void clearForeground(final View view) {
        view.setForeground(null);
    }
    public static void setLayerSize(final LayerDrawable drawable, final int w, final int h) {
        // Index 1 is the second layer, so the drawable needs at least two layers.
        drawable.setLayerSize(1, w, h);
    }
}
