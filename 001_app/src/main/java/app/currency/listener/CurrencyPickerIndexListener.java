package app.currency.listener;

import com.elnenia.currency.ui.CurrencyPickerActivity;
import com.elnenia.currency.widget.IndexBar;

/**
 * Index bar listener that only keeps the picker activity; it declares no callbacks of its own
 * here.
 */
public final class CurrencyPickerIndexListener implements IndexBar.IndexBarListener
{
	public final CurrencyPickerActivity activity;
	
	public CurrencyPickerIndexListener(CurrencyPickerActivity activity)
	{
		this.activity = activity;
	}
}
