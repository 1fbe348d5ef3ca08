/*
 * Static helpers: playOnce sets the repeat count to 0, loopForever makes it infinite, and
 * applyCompactLineHeight sets a fixed line height of 10 pixels.
 */
package app.ui;

import android.graphics.drawable.AnimatedImageDrawable;
import android.widget.TextView;

public abstract class ViewHelper {

    public static void playOnce(AnimatedImageDrawable animatedImageDrawable) {
        animatedImageDrawable.setRepeatCount(0);
    }

    public static void applyCompactLineHeight(TextView textView) {
        textView.setLineHeight(10);
    }

    public static void loopForever(AnimatedImageDrawable animatedImageDrawable) {
        animatedImageDrawable.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
    }
}
