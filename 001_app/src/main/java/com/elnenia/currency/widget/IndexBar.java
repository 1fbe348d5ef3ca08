/*
 * Draws index labels in equal vertical slots and maps a touch's y position to one of them. A press
 * or move shows that label in the hint view, if one is set, and passes it to the listener, if one
 * is set. Up or cancel only hides the hint. Until labels are set the bar draws nothing and ignores
 * touches.
 */
package com.elnenia.currency.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical bar of section letters. Touching a letter shows it in the hint TextView and hands it to
 * the listener; lifting the finger hides the hint.
 */
public class IndexBar extends View {

    public interface IndexBarListener {
        void onIndexChanged(String index);
    }

    private String[] indexs = new String[0];
    private TextView selectedIndexTextView;
    private IndexBarListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setIndexs(String[] indexs) {
        // The array is kept by reference, and the view redraws to show it.
        this.indexs = indexs;
        invalidate();
    }

    public void setSelectedIndexTextView(TextView textView) {
        selectedIndexTextView = textView;
    }

    public void setOnIndexChangedListener(IndexBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexs.length == 0) {
            return;
        }
        // Each label gets an equal share of the height. Example: 260 px and 26 labels give 10 px
        // slots.
        float slot = (float) getHeight() / indexs.length;
        for (int i = 0; i < indexs.length; i++) {
            // The baseline centres the text's ascent-to-descent box in its slot. Ascent is
            // negative, so subtracting it moves the baseline down.
            canvas.drawText(indexs[i], getWidth() / 2f, slot * i + (slot - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without labels, or before layout, the touch is not consumed, and the zero height never
        // reaches the division below.
        if (indexs.length == 0 || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (selectedIndexTextView != null) {
                selectedIndexTextView.setVisibility(View.GONE);
            }
            return true;
        }
        // Example: y 125 on a 260 px bar with 26 labels gives 125 * 26 / 260 = 12.5, which
        // truncates to slot 12.
        int i = (int) (event.getY() * indexs.length / getHeight());
        // Clamping keeps a finger dragged above or below the bar on the first or last label.
        String index = indexs[Math.max(0, Math.min(indexs.length - 1, i))];
        if (selectedIndexTextView != null) {
            selectedIndexTextView.setText(index);
            selectedIndexTextView.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            // This fires on every move event, so the same label can be reported many times in a
            // row.
            listener.onIndexChanged(index);
        }
        return true;
    }
}
