/*
 * Filters the currency picker list as the search text changes. A non-empty query builds a new list
 * of items whose code or upper-cased name contains the upper-cased query, and shows it flat
 * without index. Clearing the query restores the full sorted list with its sticky header and index
 * bar.
 */
package app.action;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.elnenia.currency.adapter.CurrencyListAdapter;
import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.CurrencyPickerActivity;

import java.util.ArrayList;

public final class CurrencySearchListener implements SearchView.OnQueryTextListener {
    public final CurrencyPickerActivity activity;

    public CurrencySearchListener(CurrencyPickerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the default handling, since filtering already happens
        // on every change.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        if (!TextUtils.isEmpty(query)) {
            int size = this.activity.sortedItems.size();
            ArrayList filteredList = new ArrayList();
            for (int i = 0; i < size; i++) {
                CurrencyItem item = (CurrencyItem) this.activity.sortedItems.get(i);
                // Items lacking a name or a code are never matched.
                if (!TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getCode())) {
                    // The code is compared as stored, not upper-cased; e.g. query "us" becomes
                    // "US" and matches code USD or any name containing "us" in any case.
                    if (!item.getCode().contains(query.toUpperCase()) && !item.getName().toUpperCase().contains(query.toUpperCase())) {
                        continue;
                    }
                    filteredList.add(item);
                }
            }
            // The sticky header and index bar stay hidden while a query is active.
            this.activity.floatingHeader.setVisibility(View.GONE);
            this.activity.indexBar.setVisibility(View.GONE);
            CurrencyListAdapter adapter = this.activity.adapter;
            adapter.showIndex = false;
            adapter.items = filteredList;
            adapter.notifyDataSetChanged();
            return true;
        }
        // The header is shown again only when there are items for it to title.
        if (!this.activity.sortedItems.isEmpty()) {
            this.activity.floatingHeader.setVisibility(View.VISIBLE);
        }
        this.activity.indexBar.setVisibility(View.VISIBLE);
        CurrencyListAdapter adapter = this.activity.adapter;
        adapter.showIndex = true;
        adapter.items = this.activity.sortedItems;
        adapter.notifyDataSetChanged();
        return true;
    }
}
