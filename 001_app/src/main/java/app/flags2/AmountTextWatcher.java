/*
 * Keeps an amount field formatted as the user types and pushes the parsed value to the main
 * screen. afterTextChanged detaches the watcher and normalizes a leading dot or zero. It then
 * parses the comma-free text, rounds it to digits places and stores it in both the activity and
 * its list adapter. Last, it redraws the list, writes the text back grouped by formatThousands and
 * re-attaches itself.
 */
package app.flags2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elnenia.currency.ui.MainActivity;

import app.callback.ContextHolder;

import java.math.BigDecimal;
import java.util.StringTokenizer;

import app.currency.list.CurrencyAmountAdapter;
import strings.StringUtils;

public final class AmountTextWatcher implements TextWatcher {
    public ContextHolder callback;
    /**
     * Decimal places passed to setScale when rounding; a negative value rounds to tens, hundreds
     * and so on.
     */
    public int digits;
    /**
     * The field this watcher rewrites; it must be the field the watcher is registered on, since
     * afterTextChanged removes and re-adds the watcher there.
     */
    public EditText editText;

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Groups the digits before the first dot in threes from the right, e.g. "1234567.89" gives
     * "1,234,567.89" and "1234." gives "1,234.". value must be non-empty, since an empty string
     * makes charAt throw.
     */
    public static String formatThousands(String value) {
        String integerPart;
        String fractionPart;
        StringTokenizer stringTokenizer = new StringTokenizer(value, ".");
        String result = "";
        if (stringTokenizer.countTokens() > 1) {
            integerPart = stringTokenizer.nextToken();
            fractionPart = stringTokenizer.nextToken();
        } else {
            integerPart = value;
            fractionPart = "";
        }
        int length = integerPart.length();
        int index = length - 1;
        // A trailing dot is kept and not grouped.
        if (integerPart.charAt(integerPart.length() - 1) == '.') {
            index = length - 2;
            result = ".";
        }
        int groupDigits = 0;
        for (; index >= 0; index--) {
            if (groupDigits == 3) {
                result = StringUtils.prepend(",", result);
                groupDigits = 0;
            }
            result = integerPart.charAt(index) + result;
            groupDigits++;
        }
        if (fractionPart.length() > 0) {
            return StringUtils.join(result, ".", fractionPart);
        }
        return result;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        EditText editText = this.editText;
        try {
            // Detaching first keeps the setText calls below from re-entering this method.
            editText.removeTextChangedListener(this);
            String str = editText.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                if (str.startsWith(".")) {
                    editText.setText("0.");
                }
                // A leading zero not followed by a dot, such as "05", clears the field.
                if (str.startsWith("0") && !str.startsWith("0.")) {
                    editText.setText("");
                }
                // Read again because the two checks above may have replaced the text.
                String plain = editText.getText().toString().replaceAll(",", "");
                if (!plain.equals("")) {
                    double amount = Double.parseDouble(plain.replaceAll(",", ""));
                    // Rounds half up on the decimal value of amount, e.g. 1.005 at 2 places
                    // gives 1.01. Zero skips BigDecimal and yields 0.
                    double rounded = Double.parseDouble((amount != 0.0d
                            ? BigDecimal.valueOf(amount).setScale(this.digits, BigDecimal.ROUND_HALF_UP).toString() : "0").replaceAll(",", ""));
                    // The callback's target must be a MainActivity; any other target throws here
                    // and is caught below.
                    MainActivity mainActivity = (MainActivity) this.callback.target;
                    mainActivity.baseAmount = rounded;
                    CurrencyAmountAdapter currencyAmountAdapter = mainActivity.amountAdapter;
                    currencyAmountAdapter.baseAmount = rounded;
                    currencyAmountAdapter.notifyDataSetChanged();
                    // The field shows the unrounded input with separators, e.g. "1234.567" becomes
                    // "1,234.567" while 1234.57 is stored when digits is 2.
                    editText.setText(formatThousands(plain));
                }
                // setText moves the cursor to the start, so it is put back at the end.
                editText.setSelection(editText.getText().toString().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try so the watcher is re-attached even when parsing throws, e.g. on "1.2.3".
        editText.addTextChangedListener(this);
    }
}
