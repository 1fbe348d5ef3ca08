/*
 * Touch listener for the amount field on the main screen: each touch hooks the activity's keyboard
 * helper to the field and moves the cursor to the end of the text.
 */
package app.action;

import android.view.MotionEvent;
import android.view.View;

import com.elnenia.currency.ui.MainActivity;

public final class EditTextTouchListener implements View.OnTouchListener {
    public final int mode;
    public final MainActivity activity;

    public EditTextTouchListener(MainActivity mainActivity, int mode) {
        super();
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Both branches do the same work, so the mode value does not change the outcome.
        switch (this.mode) {
            case 0: {
                this.activity.keyboardHelper.attachEditText(this.activity.amountEdit);
                this.activity.amountEdit.setSelection(this.activity.amountEdit.getText().length());
                break;
            }
            default: {
                this.activity.keyboardHelper.attachEditText(this.activity.amountEdit);
                this.activity.amountEdit.setSelection(this.activity.amountEdit.getText().length());
                break;
            }
        }
        // Returning false lets the field still handle the touch itself.
        return false;
    }
}
