/*
 * Lets the user pick how many decimal digits to show. The count stored under "key_digits" in the
 * default shared preferences is turned into a row index for DotSingleAdapter, and selection
 * changes go to a SettingsListener set on the adapter. The back button only closes the screen.
 */
package com.elnenia.currency.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import app.callback.SettingsListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.currency.R;
import com.elnenia.currency.adapter.DotSingleAdapter;

public class PointSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageButton backButton;
    public RecyclerView digitsList;
    public DotSingleAdapter dotAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_setting);

        backButton = findViewById(R.id.back_button);
        digitsList = findViewById(R.id.digits_list);
        backButton.setOnClickListener(this);

        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as 2, which maps to row 1 below.
        int dots = mSp.getInt("key_digits", 2);
        // Map the stored digit count to the selected row of the adapter
        int selectedRow = 0;
        // Rows 0 to 3 stand for 0, 2, 4 and 8 digits. A stored 4, for example, selects row 2,
        // while any unlisted value such as 3 falls back to row 0, as 0 does.
        if (dots == 0) {
            selectedRow = 0;
        } else if (dots == 2) {
            selectedRow = 1;
        } else if (dots == 4) {
            selectedRow = 2;
        } else if (dots == 8) {
            selectedRow = 3;
        } else {
            selectedRow = 0;
        }

        dotAdapter = new DotSingleAdapter(this, selectedRow);
        digitsList.setLayoutManager(new LinearLayoutManager(this));
        digitsList.setAdapter(dotAdapter);

        dotAdapter.listener = new SettingsListener(8, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }
}
