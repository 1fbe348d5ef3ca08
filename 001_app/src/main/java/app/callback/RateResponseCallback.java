/*
 * Parses the rate response body as a JSON array and copies each entry's rate, source and update
 * time onto the stored rows whose code matches. Network failures and parse failures are only
 * printed.
 */
package app.callback;

import com.elnenia.currency.bean.CurrencyItem;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rate fetch callback: the body is a JSON array of {code, source, update_time, currency_num}, and
 * each entry updates the row with its code.
 */
public final class RateResponseCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // string() reads the whole body at once, so the body can be read only this one time.
            JSONArray rates = new JSONArray(response.body().string());
            for (int i = 0; i < rates.length(); i++) {
                JSONObject rate = rates.getJSONObject(i);
                CurrencyItem currency = new CurrencyItem();
                currency.setCurrency_num(rate.getDouble("currency_num"));
                currency.setUpdate_time(rate.getString("update_time"));
                currency.setSource(rate.getString("source"));
                // The new object carries no code of its own; the code only picks which rows the
                // set fields are written to.
                currency.updateAll("code = ?", rate.getString("code"));
            }
        } catch (Exception e) {
            // A bad entry ends the loop there, and the rows updated before it keep their new
            // values.
            e.printStackTrace();
        } finally {
            // Runs even when parsing throws, so the response is always closed.
            response.close();
        }
    }
}
