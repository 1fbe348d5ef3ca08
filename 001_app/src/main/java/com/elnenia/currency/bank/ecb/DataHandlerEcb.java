/*
 * Fetches the daily euro reference XML and collects each currency's per-euro rate. It then
 * rewrites each rate as CNY per 100 units and stores it on the item whose code matches, tagged
 * "ecb". Everything runs in doInBackground on a background thread. Any failure is printed and
 * leaves earlier writes in place.
 */
package com.elnenia.currency.bank.ecb;

import android.os.AsyncTask;

import com.elnenia.currency.bean.CurrencyItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DataHandlerEcb extends AsyncTask<Void, Void, String> {
    private static final String mEcbUrl = "https://www.ecb.europa.eu/stats/eurofxref/eurofxref-daily.xml";

    @Override
    protected String doInBackground(Void... params) {
        try {
            Document doc = Jsoup.connect(mEcbUrl).get();
            Elements cubes = doc.select("Cube");
            // The second Cube element carries the date, and the third onward carry currency and
            // rate attributes.
            String update_time = doc.select("Cube").get(1).attr("time");

            // Stays 1 if no CNY entry appears, and the results are then per euro rather than in
            // CNY.
            double euro_cny_rate = 1;
            Map<String, String> rates = new HashMap<>();
            for (int i = 2; i < cubes.size(); i++) {
                Element cube = cubes.get(i);
                String code = cube.attr("currency");
                String rate = cube.attr("rate");
                rates.put(code, rate);

                if ("CNY".equals(code)) {
                    euro_cny_rate = Double.parseDouble(rate);
                }
            }
            // Euro is the base, so its per-euro rate is 1, giving 100 EUR = euro_cny_rate *
            // 100 CNY.
            rates.put("EUR", "1");

            // rates are per euro; convert to CNY per 100 units of each currency
            for (Map.Entry<String, String> entry : rates.entrySet()) {
                // Example: CNY at 7.8 and USD at 1.08 give 7.8 * 100 / 1.08 ≈ 722.2, while CNY
                // itself comes out at about 100.
                double currency_num = euro_cny_rate * 100 / Double.parseDouble(entry.getValue());
                String code = entry.getKey();
                CurrencyItem currency = new CurrencyItem();
                currency.setCurrency_num(currency_num);
                currency.setUpdate_time(update_time);
                currency.setSource("ecb");
                currency.updateAll("code = ?", code);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
