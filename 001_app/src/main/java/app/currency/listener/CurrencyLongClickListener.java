/*
 * Handles a long press on a main-screen currency row by asking in a dialog whether to unfavorite
 * that currency, with the currency name appended to the prompt. Confirming hands the item to
 * DeleteCurrencyDialogListener, which does the removal. Returning true consumes the long press.
 */
package app.currency.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.MainActivity;

public final class CurrencyLongClickListener implements AdapterView.OnItemLongClickListener
{
	public final MainActivity activity;
	
	public CurrencyLongClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		MainActivity activity = this.activity;
		// The position indexes activity.currencyList, so the list must match the adapter's rows.
		final CurrencyItem item = (CurrencyItem) activity.currencyList.get(position);
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(R.string.unfavorite_currency) + " - " + item.getName());
		builder.setPositiveButton(activity.getString(R.string.done), new DeleteCurrencyDialogListener(activity, item));
		builder.create().show();
		return true;
	}
}
