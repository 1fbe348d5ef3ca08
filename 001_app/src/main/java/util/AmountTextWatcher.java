/*
 * Keeps an amount field formatted as the user types and pushes the value to the main screen. After
 * each edit the watcher detaches itself and normalises leading zeros and dots. It then parses the
 * comma-free text, rounds it and stores the result on MainActivity and its adapter. Finally it
 * writes the text back with thousands separators and re-attaches.
 */
package util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.callback.ContextHolder;
import app.currency.list.CurrencyAmountAdapter;
import com.elnenia.currency.ui.MainActivity;

import java.math.BigDecimal;
import java.util.StringTokenizer;

public final class AmountTextWatcher implements TextWatcher {
    public final EditText editText;
    public final int decimals;
    public final ContextHolder host;

    public AmountTextWatcher(EditText editText, int decimals, ContextHolder host) {
        this.editText = editText;
        this.decimals = decimals;
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText editText = this.editText;
        try {
            // Detached first because every setText below fires the watchers again and would
            // re-enter this method.
            editText.removeTextChangedListener(this);
            String str = editText.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                // Text starting with a dot is replaced by "0.", dropping whatever follows, e.g.
                // ".5" becomes "0.".
                if (str.startsWith(".")) {
                    editText.setText("0.");
                }
                // A leading zero not followed by a dot clears the field, so "05" and "0" both end
                // up empty and nothing is parsed.
                if (str.startsWith("0") && !str.startsWith("0.")) {
                    editText.setText("");
                }
                String plain = editText.getText().toString().replaceAll(",", "");
                if (!plain.equals("")) {
                    double amount = Double.parseDouble(plain.replaceAll(",", ""));

                    // Rounded to the configured number of decimals, half up on the decimal value;
                    // e.g. 1.005 with 2 decimals gives 1.01.
                    double rounded = Double.parseDouble(
                        // 四舍五入，避免精度丢失
                        (amount == 0.0 ? "0" : BigDecimal.valueOf(amount).setScale(decimals, BigDecimal.ROUND_HALF_UP).toString())
                            .replaceAll(",", "")
                    );
                    // host.target must be a MainActivity; both it and its adapter get the rounded
                    // value before the list redraws.
                    MainActivity activity = (MainActivity) host.target;
                    activity.baseAmount = rounded;
                    CurrencyAmountAdapter currencyAdapter = activity.amountAdapter;
                    currencyAdapter.baseAmount = rounded;
                    currencyAdapter.notifyDataSetChanged();
                    // The field shows the typed, unrounded text with separators; only the stored
                    // amount is rounded.
                    editText.setText(groupThousands(plain));
                }
                editText.setSelection(editText.getText().toString().length());
            }
            editText.addTextChangedListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, such as a NumberFormatException on text like "1.2.3", still re-attaches
            // the watcher so later edits are handled.
            editText.addTextChangedListener(this);
        }
    }

    /**
     * 按照每组3位分隔金额
     */
    public static String groupThousands(String inputFinal) {
        // StringTokenizer drops empty tokens, so "12." yields one token and keeps its dot below;
        // "1234567.89" splits into "1234567" and "89" and ends as "1,234,567.89".
        StringTokenizer stringTokenizer = new StringTokenizer(inputFinal, ".");
        String integerPart = inputFinal;
        String decimalPart = "";
        String temp = "";
        if (stringTokenizer.countTokens() > 1) {
            integerPart = stringTokenizer.nextToken();
            decimalPart = stringTokenizer.nextToken();
        }

        int k = integerPart.length() - 1;

        // A trailing dot is carried into the result, e.g. "1234." becomes "1,234.".
        if (integerPart.charAt(integerPart.length() - 1) == '.') {
            k--;
            temp = ".";
        }

        int groupDigits = 0;

        for (int i = k; i >= 0; i--) {
            if (groupDigits == 3) {
                temp = "," + temp;
                groupDigits = 0;
            }
            temp = integerPart.charAt(i) + temp;
            groupDigits++;
        }

        if (decimalPart.length() > 0)
            temp = temp + "." + decimalPart;
        return temp;
    }
}
