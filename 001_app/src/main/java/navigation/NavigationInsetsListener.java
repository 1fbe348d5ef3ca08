package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;

import widget.NavigationMenuHolder;

/**
 * On each layout pass, works out which screen edges the navigation view touches and turns inset
 * scrims on or off to match.
 */
public final class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NavigationView navigationView;

    public NavigationInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }


    @Override
    public void onGlobalLayout() {
        NavigationView view = this.navigationView;
        int[] location = view.tmpLocation;
        view.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];

        // A view whose top is at screen y 0 sits behind the status bar.
        boolean atTop = y == 0;
        if (view.presenter.behindStatusBar != atTop) {
            NavigationMenuHolder presenter = view.presenter;
            presenter.behindStatusBar = atTop;
            int i = 0;
            // Top padding is added only when there is no header, because a header would cover the
            // status bar area itself.
            if (presenter.headerLayout.getChildCount() == 0 && presenter.behindStatusBar) {
                i = presenter.paddingTopDefault;
            }
            int paddingBottom = presenter.menuView.getPaddingBottom();
            presenter.menuView.setPadding(0, i, 0, paddingBottom);

        }


        view.setDrawTopInsetForeground(atTop && view.topInsetScrimEnabled);

        // True at the left edge, or when the view is fully off screen to the left, for example x =
        // -300 with width 300.
        view.setDrawLeftInsetForeground(x == 0 || view.getWidth() + x == 0);


        // Walk up the context wrappers to find the hosting activity
        Context context = view.getContext();
        Activity activity = null;
        // Stops at the first Activity; a plain non-wrapper context ends the loop with activity
        // still null, and the bottom and right scrims are then left as they were.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (activity != null) {
            final int i2 = Build.VERSION.SDK_INT;

            final Rect rect;
            // API 30 and above gives full window bounds; older versions build the same rect from
            // the real display size.
            if (i2 >= 30) {
                WindowManager res = (WindowManager) activity.getSystemService("window");
                rect = res.getCurrentWindowMetrics().getBounds();
            } else {
                WindowManager res = (WindowManager) activity.getSystemService("window");
                Display systemService2 = res.getDefaultDisplay();
                Point point = new Point();
                systemService2.getRealSize(point);
                rect = new Rect();
                rect.right = point.x;
                rect.bottom = point.y;
            }

            // The view reaches the bottom when its top plus its height equals the screen height,
            // e.g. 2400 - 2200 == 200.
            boolean hasBottomInsets = rect.height() - view.getHeight() == y;
            // A fully transparent navigation bar needs no bottom scrim.
            boolean isNavigationBarVisible = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
            view.setDrawBottomInsetForeground(hasBottomInsets && isNavigationBarVisible && view.bottomInsetScrimEnabled);


            boolean hasRightInsets = rect.width() == x || rect.width() - view.getWidth() == x;
            view.setDrawRightInsetForeground(hasRightInsets);
        }
    }
}
