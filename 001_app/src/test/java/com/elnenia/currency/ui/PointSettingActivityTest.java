/*
 * Checks the decimal-digits screen. Its four rows, labelled from R.array.point_digit, stand for 0,
 * 2, 4 and 8 digits. The tick follows the "key_digits" value in default shared preferences, and
 * clicking a row or its checkbox stores that row's count. One test returns to the main screen to
 * see amounts and the amount field use the new count.
 */
package com.elnenia.currency.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnenia.currency.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.RateServer;

@RunWith(RobolectricTestRunner.class)
public class PointSettingActivityTest {

    private static int digits() {
        // Returns -1 when nothing is stored, so an unset value can be told apart from a stored 0.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("key_digits", -1);
    }

    private static void storeDigits(int digits) {
        // commit writes synchronously, so the value is in place before the next screen is built
        // and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("key_digits", digits).commit();
    }

    /** The rows' ticks, e.g. "-x--" for row 1 ticked. */
    private static String ticks(PointSettingActivity screen) {
        StringBuilder ticks = new StringBuilder();
        // Reads the laid-out children in drawing order, so each character stands for one visible
        // row.
        for (int i = 0; i < screen.digitsList.getChildCount(); i++) {
            ticks.append(((CheckBox) screen.digitsList.getChildAt(i).findViewById(R.id.checkbox)).isChecked() ? 'x' : '-');
        }
        return ticks.toString();
    }

    private static View row(PointSettingActivity screen, int row) {
        return screen.digitsList.findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void chosenDigitsAreStoredAndFormatTheMainList() throws Exception {
        RateServer rates = RateServer.start().pointProxyHere();
        try {
            ActivityController<MainActivity> main = UserFlow.launch();
            PointSettingActivity screen = UserFlow.fromDrawer(main.get(), R.id.nav_point_setting, PointSettingActivity.class).get();
            // Main is paused while the settings screen is in front so it can be resumed
            // afterwards, as the system would.
            main.pause();
            String[] labels = screen.getResources().getStringArray(R.array.point_digit);
            for (int i = 0; i < 4; i++) {
                assertEquals(labels[i], ((TextView) row(screen, i).findViewById(R.id.digitTextView)).getText().toString());
            }
            // nothing stored reads as 2 digits
            assertEquals("-x--", ticks(screen));

            // Row 3 is the 8-digit row. The tick moves to it and the stored value becomes 8.
            row(screen, 3).performClick();
            UserFlow.settle(50);
            assertEquals(8, digits());
            assertEquals("---x", ticks(screen));

            screen.findViewById(R.id.back_button).performClick();
            assertTrue(screen.isFinishing());
            main.resume();
            // a main-list row with a rate shows up to 8 fraction digits
            long deadline = System.currentTimeMillis() + 5000;
            String amount = "NAN";
            while (amount.equals("NAN") && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                main.pause().resume();
                View first = main.get().currencyListView.getAdapter().getView(0, null, main.get().currencyListView);
                amount = ((TextView) first.findViewById(R.id.currencyAmount)).getText().toString();
            }
            // The pattern is digits and commas, a dot, then 3 to 8 fraction digits. For example,
            // "1,234.56789" passes while "12.34" fails.
            assertTrue(amount, amount.matches("[0-9,]+\\.[0-9]{3,8}"));
            // the amount field keeps the new digits too
            main.get().amountEdit.setText("1.2345");
            main.pause().resume();
            assertEquals("1.2345", main.get().amountEdit.getText().toString());
        } finally {
            rates.stop();
        }
    }

    @Test
    public void storedDigitsTickTheirRowAndEachRowStoresItsDigits() {
        // a count other than 0, 2, 4 or 8 ticks the 0 row
        Object[][] storedToTicks = {{0, "x---"}, {2, "-x--"}, {4, "--x-"}, {8, "---x"}, {3, "x---"}};
        // A new screen is built for each case, so the tick is read at setup from the value just
        // committed.
        for (Object[] c : storedToTicks) {
            storeDigits((Integer) c[0]);
            assertEquals("stored " + c[0], c[1], ticks(Robolectric.buildActivity(PointSettingActivity.class).setup().get()));
        }
        PointSettingActivity screen = Robolectric.buildActivity(PointSettingActivity.class).setup().get();
        int[] rowToDigits = {0, 2, 4, 8};
        // The stored value starts at 3 from the loop above. Clicking rows 3, 2, 1, 0 must store 8,
        // 4, 2, 0 in turn, so every click changes the value and a click that stored nothing would
        // fail.
        for (int row = 3; row >= 0; row--) {
            // the box forwards to its row
            row(screen, row).findViewById(R.id.checkbox).performClick();
            UserFlow.settle(50);
            assertEquals(rowToDigits[row], digits());
        }
    }
}
