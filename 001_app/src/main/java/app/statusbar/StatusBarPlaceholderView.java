/*
 * A view whose height is always the platform status bar height and whose width is the size its
 * parent offers.
 */
package app.statusbar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public final class StatusBarPlaceholderView extends View {
    public final int statusBarHeight;

    public StatusBarPlaceholderView(Context context) {
        super(context, null);
        Resources res = context.getResources();
        // getIdentifier returns 0 when the dimension does not exist, which gives a zero-height
        // view.
        int statusBarHeightResId = res.getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = statusBarHeightResId > 0
                ? res.getDimensionPixelSize(statusBarHeightResId) : 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored entirely, while the width takes the spec's size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), statusBarHeight);
    }
}
