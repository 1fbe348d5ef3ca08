package app.callback;

import com.elnenia.currency.ui.CurrencyPickerActivity;
import com.elnenia.currency.widget.IndexBar;

import app.currency.listener.CurrencyPickerIndexListener;

/**
 * Keeps a screen for a callback chosen by kind: 2 is the picker's index bar listener, 3 is the
 * main screen that AmountTextWatcher reaches through target.
 */
public final class ContextHolder implements IndexBar.IndexBarListener {
    public final int kind;
    public final Object target;

    public ContextHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onIndexChanged(String index) {
        if (kind == 2) {
            new CurrencyPickerIndexListener((CurrencyPickerActivity) target).onIndexChanged(index);
        }
    }
}
