/*
 * Scrapes a quotation table, and for each row with a numeric rate stores that rate and its time on
 * the item whose code matches column 0, tagged "icbc". The work runs in doInBackground on a
 * background thread and returns nothing.
 */
package com.elnenia.currency.bank.icbc;

import android.os.AsyncTask;

import com.elnenia.currency.bean.CurrencyItem;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DataHandlerIcbc extends AsyncTask<Void, Void, String> {
    private static final String mIcbcUrl = "http://www.icbc.com.cn/ICBCDynamicSite/Optimize/EQuotation/EQuotationListIframe.aspx";

    @Override
    protected String doInBackground(Void... params) {
        try {
            Document doc = Jsoup.connect(mIcbcUrl).get();
            // Reads the fourth tbody and skips its first two rows.
            Elements rows = doc.select("tbody").get(3).select("tr");

            for (int i = 2; i < rows.size(); i++) {
                Element row = rows.get(i);
                Elements tds = row.select("td");
                // Columns 0, 1 and 5 are read, so a row needs at least six cells.
                if (tds.size() > 5) {
                    String code = tds.get(0).text();
                    String currency_num = tds.get(1).text();
                    double currency_num_double = 0.00;
                    String update_time = tds.get(5).text();
                    CurrencyItem currency = new CurrencyItem();
                    // "--" marks a missing rate
                    if (!"--".equals(currency_num)) {
                        // Any other non-numeric text throws here, and the outer catch then ends
                        // the whole pass, leaving later rows untouched.
                        currency_num_double = Double.parseDouble(currency_num);
                        currency.setCurrency_num(currency_num_double);
                        currency.setUpdate_time(update_time);
                        currency.setSource("icbc");
                        currency.updateAll("code = ?", code);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
