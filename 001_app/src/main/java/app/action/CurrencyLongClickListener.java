/*
 * Long-pressing a row in the main list opens a confirmation with the currency's name. The item
 * goes to a RemoveCurrencyListener, which is invoked only when the positive button is pressed.
 */
package app.action;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.elnenia.currency.R;
import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.MainActivity;

public final class CurrencyLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MainActivity activity;

    public CurrencyLongClickListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CurrencyItem item = (CurrencyItem) this.activity.currencyList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(this.activity.getString(R.string.tip_remove) + " - " + item.getName());
        builder.setPositiveButton(this.activity.getString(R.string.action_remove), new RemoveCurrencyListener(this.activity, item));
        builder.create().show();
        // Returning true consumes the long press, so the ordinary item click does not also fire.
        return true;
    }
}
