/*
 * RecyclerView adapter for picking currencies. items mixes index headers, view type 0, with
 * currency rows, view type 1, and each type gets its own holder and layout. A currency row's
 * checkbox mirrors the item's indexList flag: checking or unchecking sets the flag to 1 or -1,
 * saves it with item.update and records it in checkedStates keyed by adapter position. Tapping the
 * row's click area toggles the checkbox, and showIndex shows or hides every header container.
 */
package com.elnenia.currency.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;

import java.util.List;

import app.flags2.AppUtils;

public final class CurrencyListAdapter extends RecyclerView.Adapter
{
	public List<CurrencyItem> items;

	public final Context context;
	/**
	 * Checked positions keyed by adapter position; each bind rewrites the entry from the item, so
	 * the map follows the data rather than earlier taps.
	 */
	public final SparseBooleanArray checkedStates = new SparseBooleanArray();

	public boolean showIndex = true;

	public CurrencyListAdapter(Context context)
	{
		this.context = context;
	}

	public static final class IndexViewHolder extends RecyclerView.ViewHolder
	{
		public TextView keywordText;
		public LinearLayout indexContainer;

		public IndexViewHolder(View view)
		{
			super(view);
		}
	}

	public static final class CurrencyViewHolder extends RecyclerView.ViewHolder
	{
		public TextView titleText;
		public ImageView flagImage;
		public CheckBox checkBox;
		public LinearLayout clickArea;

		public CurrencyViewHolder(View view)
		{
			super(view);
		}
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// Index entries are type 0 and everything else type 1; onCreateViewHolder and
		// onBindViewHolder branch on these same numbers.
		if (items.get(position).isIndex())
		{
			return 0;
		}
		else 
		{
			return 1;
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		if (getItemViewType(position) == 0)
		{
			IndexViewHolder indexHolder = (IndexViewHolder) holder;
			indexHolder.keywordText.setText(items.get(position).getKeyword());
			if (showIndex)
			{
				indexHolder.indexContainer.setVisibility(View.VISIBLE);
			}
			else 
			{
				indexHolder.indexContainer.setVisibility(View.GONE);
			}
		}
		else 
		{
			final CurrencyItem item = items.get(position);
			CurrencyViewHolder currencyHolder = (CurrencyViewHolder) holder;
			currencyHolder.titleText.setText(item.getCode() + " - " + item.getName());
			currencyHolder.flagImage.setImageResource(AppUtils.getCurrencyResId(item.getCode()));
			// The listener reads its position from this tag, which each bind resets together with
			// the listener.
			currencyHolder.checkBox.setTag(position);
			// Set before setChecked below, so when a recycled box's state differs from the item,
			// restoring it fires this listener, which stores the item's own flag again through
			// item.update.
			currencyHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						int currentPosition = (Integer)buttonView.getTag();
						if (isChecked)
						{
							checkedStates.put(currentPosition, true);
							item.setIndexList(1);
						}
						else 
						{
							checkedStates.delete(currentPosition);
							item.setIndexList(-1);
						}
						item.update(item.getId());
					}
				});
			// Example: an item with indexList 1 puts true at its position and checks the box; any
			// other value puts false and clears it.
			checkedStates.put(position, item.isIndexList() == 1);
			currencyHolder.checkBox.setChecked(checkedStates.get(position, false));
			currencyHolder.clickArea.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{
						// Stores the current state first; toggling the checkbox below lets its listener store the new one
						if (((CurrencyViewHolder) holder).checkBox.isChecked())
						{
							checkedStates.put(position, true);
							item.setIndexList(1);
						}
						else 
						{
							checkedStates.delete(position);
							item.setIndexList(-1);
						}
						item.update(item.getId());
						// Example: a checked box stores 1 above, then gets false here and is
						// unchecked, so its listener stores -1 and updates again.
						checkedStates.put(position, !((CurrencyViewHolder) holder).checkBox.isChecked());
						((CurrencyViewHolder) holder).checkBox.setChecked(checkedStates.get(position, false));
					}
				});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		if (viewType == 0)
		{
			// attachToRoot is false because RecyclerView attaches the row view itself.
			final View view =LayoutInflater.from(context).inflate(R.layout.list_item_index_currency, parent, false);
			IndexViewHolder vh = new IndexViewHolder(view);
			vh.keywordText = view.findViewById(R.id.keyword);
			vh.indexContainer = view.findViewById(R.id.currencyListItemIndex);
			return vh;
		}
		else 
		{
			View view = LayoutInflater.from(context).inflate(R.layout.list_item_currency, parent, false);
			CurrencyViewHolder vh = new CurrencyViewHolder(view);
			vh.titleText = view.findViewById(R.id.currencyTitle);
			vh.flagImage = view.findViewById(R.id.flag);
			vh.checkBox = view.findViewById(R.id.checkbox);
			vh.clickArea = view.findViewById(R.id.listItemClickArea);
			return vh;
		}
	}
}
