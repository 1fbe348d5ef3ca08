/*
 * List adapter that shows each currency with its flag, symbol and an amount converted from
 * baseAmount and baseRate. getView takes a recycled row's RowHolder from its tag, or inflates a
 * new row and stores one there, then fills the views from the item at that position. The amount is
 * printed with US number formatting and as many fraction digits as the "key_digits" preference
 * holds, which DotSingleAdapter writes. items has to be set before the list asks for rows, since
 * getCount reads its size.
 */
package app.currency.list;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.flags2.AppUtils;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class CurrencyAmountAdapter extends BaseAdapter
{
	public final Context context;
	public List<CurrencyItem> items;
	/**
	 * The typed amount and the base currency's rate; both default to 100, and the shown amount
	 * scales with their product.
	 */
	public double baseAmount = 100;
	public double baseRate = 100;

	public static final class RowHolder
	{
		public TextView codeText;
		public TextView nameText;
		public TextView amountText;
		public ImageView flagImage;
		public TextView symbolText;
	}

	public CurrencyAmountAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row;
		RowHolder holder;
		if (convertView == null)
		{
			holder = new RowHolder();
			row = LayoutInflater.from(context).inflate(R.layout.list_item_common, null);
			holder.codeText = row.findViewById(R.id.currencyCode);
			holder.nameText = row.findViewById(R.id.currencyTitle);
			holder.amountText = row.findViewById(R.id.currencyAmount);
			holder.flagImage = row.findViewById(R.id.flag);
			holder.symbolText = row.findViewById(R.id.currencySymbol);
			row.setTag(holder);
		}
		else 
		{
			row = convertView;
			holder = (RowHolder)row.getTag();
		}
		final CurrencyItem item = items.get(position);
		holder.codeText.setText(item.getCode());
		holder.nameText.setText(item.getName());
		// A zero currency_num would make the division meaningless, so such rows show the text NAN
		// instead.
		if (item.getCurrency_num() != 0)
		{
			// Example: baseAmount 100, baseRate 100 and currency_num 50 give 200.
			double amount = baseAmount * baseRate / item.getCurrency_num();
			NumberFormat formatter = NumberFormat.getInstance(Locale.US);
			// The preference is read again on every bind, so a new choice shows once rows are
			// redrawn; 2 is used when it was never set.
			int digits = PreferenceManager.getDefaultSharedPreferences(context).getInt("key_digits", 2);
			formatter.setMaximumFractionDigits(digits);
			holder.amountText.setText(formatter.format(amount));
		}
		else 
		{
			holder.amountText.setText("NAN");	
		}
		holder.flagImage.setImageResource(AppUtils.getCurrencyResId(item.getCode()));
		holder.symbolText.setText(item.getSymbol());
		return row;
	}
}
