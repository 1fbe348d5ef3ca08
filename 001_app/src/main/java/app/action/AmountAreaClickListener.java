package app.action;

import android.view.View;

import com.elnenia.currency.ui.MainActivity;

/**
 * Click on the amount area: binds the custom keyboard to the amount field and puts the
 * cursor at the end.
 */
public final class AmountAreaClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AmountAreaClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.keyboardHelper.attachEditText(activity.amountEdit);
        activity.amountEdit.setSelection(activity.amountEdit.getText().length());
    }
}
