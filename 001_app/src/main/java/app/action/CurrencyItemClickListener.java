/*
 * Handles a tap on a row of the main converter list by making that currency the new base. It
 * clears the base flag on the old base in the database and sets it on the tapped item. It then
 * re-reads the base and refreshes the header views and amount field. Finally it reloads the list
 * without the base and pushes the amount and the new rate into the adapter.
 */
package app.action;

import android.view.View;
import android.widget.AdapterView;

import app.currency.list.CurrencyAmountAdapter;
import app.flags2.AppUtils;

import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.MainActivity;

import org.litepal.LitePal;

public final class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public CurrencyItemClickListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity current = this.activity;
        // The old base is cleared and saved first, so the isBase = 1 query below does not return
        // it again.
        current.baseCurrency.setBase(-1);
        current.baseCurrency.save();
        // position indexes currencyList, which holds the non-base currencies shown in the list.
        CurrencyItem currencyItem = (CurrencyItem) current.currencyList.get(position);
        currencyItem.setBase(1);
        currencyItem.save();
        current.baseCurrency = LitePal.where("isBase = 1").findFirst(CurrencyItem.class);
        current.baseCodeText.setText(current.baseCurrency.getCode());
        current.baseNameText.setText(current.baseCurrency.getName());
        current.amountEdit.setText(AppUtils.formatDecimal(current.baseAmount, current.decimalDigits));
        current.amountEdit.setSelection(current.amountEdit.getText().length());
        current.flagImage.setImageResource(AppUtils.getCurrencyResId(current.baseCurrency.getCode()));
        current.symbolText.setText(current.baseCurrency.getSymbol());
        // The list is re-queried because the tapped item is now the base and must leave it, while
        // the old base comes back if it is still marked for the index list.
        current.currencyList = LitePal.where("isIndexList = 1 and isBase != 1").find(CurrencyItem.class);
        current.baseCurrency = LitePal.where("isBase = 1").findFirst(CurrencyItem.class);
        CurrencyAmountAdapter adapter = current.amountAdapter;
        double baseAmount = current.baseAmount;
        double num = current.baseCurrency.getCurrency_num();
        // The adapter gets the unchanged amount and the new base's rate before the redraw, so
        // every row is recomputed against the new base.
        adapter.baseAmount = baseAmount;
        adapter.baseRate = num;
        current.amountAdapter.items = current.currencyList;
        current.amountAdapter.notifyDataSetChanged();
    }
}
