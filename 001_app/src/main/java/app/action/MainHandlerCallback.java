/*
 * On any message, it fetches currency rates. It then reloads the non-base list and the base
 * currency from the database. Together with the current amount and the base rate, these are pushed
 * into the main list adapter before a redraw.
 */
package app.action;

import android.os.Handler;
import android.os.Message;

import app.currency.CurrencyRateFetcher;
import app.currency.list.CurrencyAmountAdapter;

import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.MainActivity;

import org.litepal.LitePal;

public final class MainHandlerCallback implements Handler.Callback {
    public final MainActivity activity;

    public MainHandlerCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        CurrencyRateFetcher.fetchCurrencyRates();
        this.activity.currencyList = LitePal.where("isIndexList = 1 and isBase != 1").find(CurrencyItem.class);
        this.activity.baseCurrency = LitePal.where("isBase = 1").findFirst(CurrencyItem.class);
        CurrencyAmountAdapter adapter = this.activity.amountAdapter;
        adapter.items = this.activity.currencyList;
        double baseAmount = this.activity.baseAmount;
        // findFirst gives null when no row has isBase = 1, so this call then throws.
        double num = this.activity.baseCurrency.getCurrency_num();
        adapter.baseAmount = baseAmount;
        adapter.baseRate = num;
        this.activity.amountAdapter.notifyDataSetChanged();
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
