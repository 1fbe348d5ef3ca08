/*
 * Keeps the picker's floating section header in step with scrolling. As the next section's header
 * row nears the top, it pushes the floating header up. When the first visible row changes, it sets
 * the title to the keyword of the closest row carrying one at or above that row.
 */
package app.action;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.CurrencyPickerActivity;

public final class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    public final CurrencyPickerActivity activity;
    /**
     * Starting at -1 forces the title update on the first scroll callback.
     */
    public int lastPosition = -1;
    public int headerHeight;

    public StickyHeaderScrollListener(CurrencyPickerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The height is read only on scroll state changes; before the first one it is 0, and the
        // push-up test uses that value.
        this.headerHeight = this.activity.floatingHeader.getMeasuredHeight();
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        CurrencyPickerActivity activity = this.activity;
        int firstPosition = activity.layoutManager.findFirstVisibleItemPosition();
        View nextView = activity.layoutManager.findViewByPosition(firstPosition + 1);
        if (nextView != null) {
            // View type 0 marks a header row; e.g. with headerHeight 40 and the next header's top
            // at 25, the floating header moves to y = -15.
            if (nextView.getTop() <= this.headerHeight && activity.adapter.getItemViewType(firstPosition + 1) == 0) {
                activity.floatingHeader.setY(nextView.getTop() - this.headerHeight);
            } else {
                activity.floatingHeader.setY(0.0f);
            }
        }
        if (this.lastPosition != firstPosition) {
            this.lastPosition = firstPosition;
            // Position indexes sortedItems; currency rows carry no keyword, so the title is the one
            // of the nearest header at or above the first visible row.
            for (int i = firstPosition; i >= 0 && i < activity.sortedItems.size(); i--) {
                if (!TextUtils.isEmpty(((CurrencyItem) activity.sortedItems.get(i)).getKeyword())) {
                    activity.floatingTitle.setText(((CurrencyItem) activity.sortedItems.get(i)).getKeyword());
                    break;
                }
            }
        }
    }
}
