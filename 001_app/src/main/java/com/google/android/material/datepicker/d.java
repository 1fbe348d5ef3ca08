package com.google.android.material.datepicker;

import android.view.View;

import com.elnenia.currency.ui.MainActivity;

/**
 * Click on the amount area (kind 3): binds the custom keyboard to the amount field and puts the
 * cursor at the end.
 */
public final class d implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public d(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = (MainActivity) target;
        activity.keyboardHelper.attachEditText(activity.amountEdit);
        activity.amountEdit.setSelection(activity.amountEdit.getText().length());
    }
}
