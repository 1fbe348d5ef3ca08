/*
 * Single-choice list of decimal-digit options built from the point_digit string array. The chosen
 * row index lives in settings under "key_digits", and a row shows checked when that index equals
 * its position. Tapping a row or its checkbox stores the new index, refreshes the activity's
 * adapter and saves the matching digit count to the default preferences that CurrencyAmountAdapter
 * reads.
 */
package com.elnenia.currency.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.currency.R;
import com.elnenia.currency.ui.PointSettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.callback.SettingsListener;
import app.item.DotItem;

public final class DotSingleAdapter extends RecyclerView.Adapter
{
	public final Context context;
	public final ArrayList <DotItem> options;
	/**
	 * Only ever holds the one "key_digits" entry, so containsValue(position) is true for exactly
	 * the chosen row.
	 */
	public final HashMap <String,Integer> settings;
	public SettingsListener listener;

	public DotSingleAdapter(Context context, int currentChoice)
	{
		this.context = context;
		options = new ArrayList<DotItem>();
		List<String> labels = Arrays.asList(context.getResources().getStringArray(R.array.point_digit));
		for (int i=0;i<labels.size();i++)
		{
			DotItem item = new DotItem();
			// focus marks the starting choice with 1 and each other option with -1; binding reads
			// settings, not focus.
			item.focus = i == currentChoice?1:-1;
			item.name = labels.get(i);
			options.add(item);
		}
		settings = new HashMap<String,Integer>();
		// currentChoice is a row index, not a digit count; for example 1 selects the second label.
		settings.put("key_digits", currentChoice);
	}

	public static final class DigitsViewHolder extends RecyclerView.ViewHolder 
	{
		public TextView label;
		public CheckBox checkBox;
		public RelativeLayout layout;

		public DigitsViewHolder(@NonNull View view)
		{
			super(view);
		}
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.list_point_settings, parent,false);
		DigitsViewHolder holder = new DigitsViewHolder(view);
		holder.label = view.findViewById(R.id.digitTextView);
		holder.checkBox = view.findViewById(R.id.checkbox);
		holder.layout = view.findViewById(R.id.listItemClickArea);
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
	{
		((DigitsViewHolder)holder).checkBox.setChecked(settings.containsValue(position));
		((DigitsViewHolder)holder).checkBox.setTag(settings.containsValue(position));
		((DigitsViewHolder)holder).label.setText(options.get(position).name);
		((DigitsViewHolder)holder).checkBox.setOnClickListener(new View.OnClickListener() {
				// A click on the box is passed on to the row's click handler, so both paths make
				// the same choice.
				@Override
				public void onClick(View v)
				{
					((DigitsViewHolder) holder).layout.performClick();
				}
			});
		((DigitsViewHolder)holder).layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// The choice is recorded even with no listener; only the refresh and the saved
					// preference depend on it.
					settings.put("key_digits", position);
					if (listener != null)
					{
						// listener.target must be a PointSettingActivity, or this cast throws.
						// Refreshing its adapter re-binds the rows, so only the new position's box
						// is checked.
						PointSettingActivity activity = (PointSettingActivity)listener.target;
						activity.dotAdapter.notifyDataSetChanged();
						// Maps the chosen row to the number of fraction digits
						int digits;
						// Example: the third row, position 2, saves 4 digits; any position past 3
						// saves 0.
						switch (position)
						{
							case 0:
								digits = 0;
								break;
							case 1:
								digits = 2;
								break;
							case 2:
								digits = 4;
								break;
							case 3:
								digits = 8;
								break;
							default:
								digits = 0;
						}
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
						editor.putInt("key_digits", digits);
						// apply() writes asynchronously. CurrencyAmountAdapter reads "key_digits"
						// again for every row it draws.
						editor.apply();
					}
				}	
		});
	}

	@Override
	public int getItemCount()
	{
		// One row per label in the resource array.
		return options.size();
	}
}
