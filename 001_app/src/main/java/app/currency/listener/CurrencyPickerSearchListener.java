/*
 * Filters the currency picker as the user types. A non-empty query builds a new list of items
 * whose code contains the upper-cased query or whose upper-cased name does, and it hides the
 * floating header and index bar. Clearing the query restores the full sorted list with its index
 * headers.
 */
package app.currency.listener;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.CurrencyPickerActivity;

import java.util.ArrayList;
import java.util.List;

import com.elnenia.currency.adapter.CurrencyListAdapter;

public final class CurrencyPickerSearchListener implements SearchView.OnQueryTextListener
{
	public final CurrencyPickerActivity activity;
	
	public CurrencyPickerSearchListener(CurrencyPickerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query)
	{
		return false;
	}
	
	@Override
	public boolean onQueryTextChange(String newText)
	{
		CurrencyPickerActivity activity = this.activity;
		CurrencyListAdapter adapter;
		if (!TextUtils.isEmpty(newText))
		{
			int size = activity.sortedItems.size();
			List<CurrencyItem> newItems = new ArrayList<>();
			for (int i = 0; i < size; i++)
			{
				CurrencyItem item = (CurrencyItem) activity.sortedItems.get(i);
				// Skipping items with an empty name or code keeps the contains checks below from
				// meeting null.
				if (TextUtils.isEmpty(item.getName()) || TextUtils.isEmpty(item.getCode())) continue;
				// The code is not upper-cased, so the query "usd" matches a code only if that code
				// is stored as "USD".
				if (item.getCode().contains(newText.toUpperCase()) || 
					item.getName().toUpperCase().contains(newText.toUpperCase())) newItems.add(item);
			}
			activity.floatingHeader.setVisibility(View.GONE);
			activity.indexBar.setVisibility(View.GONE);
			adapter = activity.adapter;
			adapter.showIndex = false;
			adapter.items = newItems;
		}
		else 
		{
			// The floating header returns only when there are items under it.
			if (activity.sortedItems.size() > 0) activity.floatingHeader.setVisibility(View.VISIBLE);
			activity.indexBar.setVisibility(View.VISIBLE);
			adapter = activity.adapter;
			adapter.showIndex = true;
			adapter.items = activity.sortedItems;
		}
		adapter.notifyDataSetChanged();
		return true;
	}
}
