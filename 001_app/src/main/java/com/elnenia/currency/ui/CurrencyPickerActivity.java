/*
 * Shows the non-base currencies as a sectioned list with a side index, a sticky section header and
 * a search box. onCreate loads every currency whose isBase is not 1 and groups them under a
 * section key chosen by the device's first locale language. It sorts the keys and flattens them
 * into one list, where each section's header item comes before that section's currencies in query
 * order. The same sorted keys feed the index bar, and the flat list becomes the adapter's items.
 * Index changes, scrolling and search queries go to listener objects built with this activity.
 */
package com.elnenia.currency.ui;

import android.os.Bundle;
import android.os.LocaleList;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.elnenia.currency.R;
import com.elnenia.currency.adapter.CurrencyListAdapter;
import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.widget.IndexBar;

import app.callback.ContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.window.WindowHelper;

import org.litepal.LitePal;

import app.action.CurrencySearchListener;
import app.action.StickyHeaderScrollListener;

public class CurrencyPickerActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CurrencyListAdapter adapter;
    public IndexBar indexBar;
    public TextView indexHintText;
    public View floatingHeader;
    public TextView floatingTitle;
    /**
     * After onCreate this is the same list instance as adapter.items: headers and currencies
     * mixed.
     */
    public ArrayList sortedItems = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_picker_new);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WindowHelper.setup(this);

        recyclerView = findViewById(R.id.list_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CurrencyListAdapter(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);

        indexBar = findViewById(R.id.indexBar);
        indexHintText = findViewById(R.id.dialog_index);

        floatingHeader = findViewById(R.id.floating_header);
        floatingTitle = findViewById(R.id.tv_title);

        // The base currency is left out of the choices.
        List <CurrencyItem> nonBaseItems = LitePal.where("isBase != 1").find(CurrencyItem.class);
        HashMap sectionsMap = new HashMap();

        // Group the currencies by the section letter of the current language
        for(CurrencyItem item:nonBaseItems){
            // Items labelled "#" stay in the "#" section in every language. Otherwise the key
            // depends on the language: Chinese uses the upper-cased label, Japanese and Korean use
            // their stored section fields, and any other language uses the first letter of the
            // name upper-cased, so "Euro" goes under "E".
            String key = "#";
            if ("zh".equals(LocaleList.getDefault().get(0).getLanguage())) {
                if (!"#".equals(item.getLabel())) {
                    key = item.getLabel().toUpperCase();
                }
            }else if ("ja".equals(LocaleList.getDefault().get(0).getLanguage())) {
                if (!"#".equals(item.getLabel())) {
                    key = item.getSection_ja();
                }
                    }
            else if ("ko".equals(LocaleList.getDefault().get(0).getLanguage()))
            {
                if(!"#".equals(item.getLabel())){
                    key = item.getSection_ko();
                }
            }
            else {
                if (!"#".equals(item.getLabel())) {
                    // Needs a non-empty name, because substring(0, 1) throws on "".
                    key = item.getName().substring(0, 1).toUpperCase();
                }
            }

            // Items with equal keys share one list, in query order.
            if(sectionsMap.containsKey(key)){
                ((List)sectionsMap.get(key)).add(item);
            }else{
                ArrayList sectionItems = new ArrayList();
                sectionItems.add(item);
                sectionsMap.put(key,sectionItems);
            }
        }

        Object[] sortedKeys = sectionsMap.keySet().toArray();
        // The keys are Strings, so they sort by UTF-16 code unit: "#" comes before digits and
        // Latin letters, and those come before CJK section names. Every key must be non-null for
        // this sort and for the toString calls below.
        Arrays.sort(sortedKeys);

        ArrayList finalListWithIndex = new ArrayList();
        for(Object k:sortedKeys){
            String sectionName = k.toString();
            // This is a synthetic header: only keyword and the index flag are set, and the code
            // does not save it.
            CurrencyItem sectionHeader = new CurrencyItem();
            sectionHeader.setKeyword(sectionName);
            sectionHeader.setIndex(true);
            finalListWithIndex.add(sectionHeader);
            finalListWithIndex.addAll((Collection)sectionsMap.get(sectionName));
        }

        sortedItems = new ArrayList();

        sortedItems.addAll(finalListWithIndex);
        Object[] indices = sortedKeys;
        String[] stringIndices = new String[indices.length];
        for (int i = 0; i < indices.length; i++) {
            stringIndices[i] = indices[i].toString();
        }

        // Uses the same order as the headers in the list, so index i names the i-th header.
        indexBar.setIndexs(stringIndices);

        adapter.items = sortedItems;
        adapter.notifyDataSetChanged();

        indexBar.setSelectedIndexTextView(indexHintText);

        indexBar.setOnIndexChangedListener(new ContextHolder(2, this));

        recyclerView.addOnScrollListener(new StickyHeaderScrollListener(this));

        // A non-empty list always starts with a header, so the floating header opens on the first
        // section's name.
        if (!sortedItems.isEmpty()) {
            CurrencyItem firstItem = (CurrencyItem) sortedItems.get(0);
            floatingTitle.setText(firstItem.getKeyword());
            floatingHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_currency_picker, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new CurrencySearchListener(this));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home closes the picker, and super still runs for every item.
        return super.onOptionsItemSelected(item);
    }
}
