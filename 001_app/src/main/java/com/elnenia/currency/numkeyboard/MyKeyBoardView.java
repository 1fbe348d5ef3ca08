/*
 * Paints a custom done key on top of the stock keyboard rendering. onDraw lets KeyboardView draw
 * every key first, then walks the current keyboard's keys. For the done key it draws the
 * done_selector background in the key's current drawable state, then either a white label or, when
 * there is no label, the key's icon centred in the key rectangle. The label size is read by
 * reflection from KeyboardView's private label size field, so the done label matches the stock
 * labels.
 */
package com.elnenia.currency.numkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.elnenia.currency.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Keyboard view that repaints the done key (Keyboard.KEYCODE_DONE) with its own
 * background selector and either a white label or a centred icon.
 */
public class MyKeyBoardView  extends KeyboardView {

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // Runs first so the done key drawn below lands on top of the stock key instead of under
        // it.
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        // Stays null when no keyboard is attached, and then nothing extra is drawn.
        List<Keyboard.Key> keys = null;

        if (keyboard != null) {
            keys = keyboard.getKeys();
        }
        if (keys != null) {
            for (Keyboard.Key key : keys) {
                // Only the first code is checked, so only keys whose primary code is KEYCODE_DONE
                // are restyled; all others keep the stock look.
                if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                    // The selector is loaded anew for each done key on every draw.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.done_selector);
                    // Copying the key's state lets the selector show its matching variant, such as
                    // the pressed one.
                    int[] drawableState = key.getCurrentDrawableState();
                    if (key.codes[0] != 0) {
                        drawable.setState(drawableState);
                    }
                    // The bounds equal the key's rectangle in view coordinates, so the stock
                    // background is fully covered.
                    drawable.setBounds(key.x, key.y, key.x + key.width,
                            key.y + key.height);
                    drawable.draw(canvas);

                    Rect bounds = new Rect();
                    Paint paint = new Paint();
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setAntiAlias(true);
                    paint.setColor(Color.WHITE);
                    // Stays 0 if the reflective read below fails, which gives the label a text
                    // size of 0.
                    int size = 0;
                    if (key.label != null) {
                        // The label text size is only reachable through the hidden KeyboardView field
                        if (key.label.toString().length() > 1
                                && key.codes.length < 2) {
                            // A label longer than one character on a single-code key gets the bold
                            // face. Any other label takes the regular branch below with the same
                            // size.
                            try {
                                Field field = KeyboardView.class
                                        .getDeclaredField("mLabelTextSize");
                                field.setAccessible(true);
                                size = (Integer) field.get(this);
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            paint.setTextSize(size);
                            paint.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            try {
                                Field field = KeyboardView.class
                                        .getDeclaredField("mLabelTextSize");
                                field.setAccessible(true);
                                size = (Integer) field.get(this);
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            paint.setTextSize(size);
                            paint.setTypeface(Typeface.DEFAULT);
                        }

                        // bounds receives the label's tight box, and only its height is used.
                        paint.getTextBounds(key.label.toString(), 0,
                                key.label.toString().length(), bounds);
                        // CENTER alignment at key.x + width/2 centres the text horizontally. The
                        // baseline sits half the text height below the key's middle: key.y 100,
                        // height 60 and text height 20 give a baseline of 140.
                        canvas.drawText(
                                key.label.toString(),
                                (float) key.x + (float) key.width / 2f,
                                (float) key.y + (float) key.height / 2f
                                        + bounds.height() / 2f, paint);

                    } else if (key.icon != null) {

                        // Reached only by a done key with no label. Integer division centres the
                        // icon: key.x 0, width 100 and icon width 40 give left 30 and right 70,
                        // and an odd gap rounds toward the left or top.
                        int left = key.x
                                + (key.width - key.icon.getIntrinsicWidth()) / 2;
                        int top = key.y
                                + (key.height - key.icon.getIntrinsicHeight())
                                / 2;
                        int right = key.x
                                + (key.width - key.icon.getIntrinsicWidth())
                                / 2
                                + key.icon.getIntrinsicWidth();
                        int bottom = key.y
                                + (key.height - key.icon.getIntrinsicHeight())
                                / 2 + key.icon.getIntrinsicHeight();

                        key.icon.setBounds(left, top, right, bottom);
                        key.icon.draw(canvas);
                    }
                }
            }
        }
    }

    /**
     * Held from the constructor so onDraw can reach resources for the selector.
     */
    public final Context context;
}
