/*
 * Stand-in for the onboarding library's page indicator (com.chyrta.onboarder, not served by Maven
 * Central): one dot per page, the current page's dot opaque.
 */
package com.chyrta.onboarder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws one dot per page, centred 16 dp apart with a 4 dp radius: the current page's dot is white
 * and the others translucent white.
 */
public class CircleIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float spacing;
    private int pageCount;
    private int currentPage;

    public CircleIndicatorView(Context context) {
        super(context);
        spacing = 16 * context.getResources().getDisplayMetrics().density;
    }

    public void setPageIndicators(int count) {
        pageCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.round(pageCount * spacing), widthMeasureSpec),
                resolveSize(Math.round(spacing), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(spacing * i + spacing / 2, getHeight() / 2f, spacing / 4, paint);
        }
    }
}
