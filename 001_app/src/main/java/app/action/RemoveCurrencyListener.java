/*
 * Runs when the remove dialog is confirmed. Through LitePal it marks the currency as no longer
 * listed, then drops it from the activity's list and refreshes the adapter. It refuses when too
 * few listed non-base currencies remain.
 */
package app.action;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.MainActivity;

import org.litepal.LitePal;

public final class RemoveCurrencyListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final CurrencyItem item;

    /**
     * Instantiates a new current item remove listener.
     *
     * @param activity the activity instance
     * @param item     the currency item to remove
     */
    public RemoveCurrencyListener(MainActivity activity, CurrencyItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Delete from recyclerview
        int size = LitePal.where("isIndexList = 1 and isBase != 1").find(CurrencyItem.class).size();
        if (size < 3) {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.snack_bar_remove_item),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }
        // LitePal setting
        item.setIndexList(-1);
        //noinspection ResultOfMethodCallIgnored
        item.update(item.getId());
        activity.currencyList.remove(item);
        activity.amountAdapter.items = activity.currencyList;
        activity.amountAdapter.notifyDataSetChanged();
    }
}
