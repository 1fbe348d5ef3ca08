/*
 * Makes the tapped row of the main screen's currency list the new base currency and redraws the
 * screen around it. The old base is flagged -1 and the tapped item 1 in the database. The base is
 * then reloaded by query, the header views are filled from it, and the list is re-queried before
 * the amount adapter is refreshed.
 */
package app.currency.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.MainActivity;

import org.litepal.LitePal;

import app.flags2.AppUtils;

public final class CurrencyItemClickListener implements AdapterView.OnItemClickListener
{
	public final MainActivity activity;
	
	public CurrencyItemClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MainActivity activity = this.activity;
		// The old base must be cleared and saved first, because the later query takes the first
		// row with isBase = 1.
		activity.baseCurrency.setBase(-1);
		activity.baseCurrency.save();
		CurrencyItem checkedItem = (CurrencyItem) activity.currencyList.get(position);
		checkedItem.setBase(1);
		checkedItem.save();
		activity.baseCurrency = LitePal.where("isBase = 1").findFirst(CurrencyItem.class);
		activity.baseCodeText.setText(activity.baseCurrency.getCode());
		activity.baseNameText.setText(activity.baseCurrency.getName());
		activity.amountEdit.setText(util.LocaleUtils.formatNumber(activity.baseAmount, activity.decimalDigits));
		activity.amountEdit.setSelection(activity.amountEdit.getText().length());
		activity.flagImage.setImageResource(AppUtils.getCurrencyResId(activity.baseCurrency.getCode()));
		activity.symbolText.setText(activity.baseCurrency.getSymbol());
		// The re-query excludes the new base, so row positions change after each tap.
		activity.currencyList = LitePal.where("isIndexList = 1 and isBase != 1").find(CurrencyItem.class);
		activity.baseCurrency = LitePal.where("isBase = 1").findFirst(CurrencyItem.class);
		activity.amountAdapter.baseAmount = activity.baseAmount;
		activity.amountAdapter.baseRate = activity.baseCurrency.getCurrency_num();
		activity.amountAdapter.items = activity.currencyList;
		activity.amountAdapter.notifyDataSetChanged();
	}
}
