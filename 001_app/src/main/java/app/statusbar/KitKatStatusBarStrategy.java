/*
 * Makes the status bar translucent and paints a coloured view, sized to the status bar, at the top
 * of the decor view behind it.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class KitKatStatusBarStrategy implements StatusBarStrategy {
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void apply(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // The tag lets repeated calls reuse one placeholder instead of stacking a new view each
        // time.
        View placeholderView = decorView.findViewWithTag("ghStatusBarView");
        if (placeholderView == null) {
            placeholderView = new StatusBarPlaceholderView(window.getContext());
            placeholderView.setTag("ghStatusBarView");

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            placeholderView.setLayoutParams(params);

            decorView.addView(placeholderView);
        }

        // The colour is set on every call, whether the view is new or reused.
        placeholderView.setBackgroundColor(-11755798);

        ViewGroup contentView = (ViewGroup) window.findViewById(android.R.id.content);
        View contentChild = contentView.getChildAt(0);
        if (contentChild != null) {
            // Makes the activity's root view pad itself below the translucent bar, so content is
            // not drawn under the placeholder. This is skipped when the content frame has no
            // child.
            contentChild.setFitsSystemWindows(true);
        }

    }
}
