package app.currency.listener;

import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.CurrencyPickerActivity;
import com.elnenia.currency.widget.IndexBar;

/**
 * Index bar listener of the picker: scrolls the list so the header row of the touched index is on
 * top.
 */
public final class CurrencyPickerIndexListener implements IndexBar.IndexBarListener
{
	public final CurrencyPickerActivity activity;
	
	public CurrencyPickerIndexListener(CurrencyPickerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onIndexChanged(String index)
	{
		for (int i = 0; i < activity.sortedItems.size(); i++)
		{
			CurrencyItem item = (CurrencyItem) activity.sortedItems.get(i);
			if (item.isIndex() && index.equals(item.getKeyword()))
			{
				activity.layoutManager.scrollToPositionWithOffset(i, 0);
				return;
			}
		}
	}
}
