/*
 * Runs when the unfavorite dialog is confirmed and removes the chosen currency from the main list,
 * unless too few would be left.
 */
package app.currency.listener;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.MainActivity;

import org.litepal.LitePal;

public final class DeleteCurrencyDialogListener implements DialogInterface.OnClickListener
{
	public final MainActivity activity;
	public final CurrencyItem item;
	
	public DeleteCurrencyDialogListener(MainActivity activity, CurrencyItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		int currencyItemNum = LitePal.where("isIndexList = 1 and isBase != 1").find(CurrencyItem.class).size();
		// With fewer than three non-base favorites, for example two, removal is refused with a
		// toast, so this path never leaves fewer than two.
		if (currencyItemNum < 3)
		{
			String message = activity.getResources().getString(R.string.main_most);
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Setting isIndexList to -1 and updating by id drops the currency from later favorite
			// queries; the in-memory list is then changed to match.
			item.setIndexList(-1);
			item.update(item.getId());
			activity.currencyList.remove(item);
			activity.amountAdapter.items = activity.currencyList;
			activity.amountAdapter.notifyDataSetChanged();
		}
	}
}
