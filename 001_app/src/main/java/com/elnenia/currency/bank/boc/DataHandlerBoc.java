/*
 * Downloads the rate page, walks the second table body row by row, and writes each row's rate and
 * timestamp onto stored currency items matched by Chinese name, tagging them with source "boc". It
 * runs as an AsyncTask, so the work happens in doInBackground on a background thread once the task
 * is executed, and nothing is returned.
 */
package com.elnenia.currency.bank.boc;

import android.os.AsyncTask;

import com.elnenia.currency.bean.CurrencyItem;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DataHandlerBoc extends AsyncTask<Void, Void, String> {
    private static final String mBocUrl = "http://www.boc.cn/sourcedb/whpj/";

    @Override
    protected String doInBackground(Void... params) {
        try {
            Document doc = Jsoup.connect(mBocUrl).get();
            // Index 1 is the second tbody. A page with fewer throws, and the catch below turns
            // that into a printed stack trace with no updates.
            Elements rows = doc.select("tbody").get(1).select("tr");

            // Starting at 1 skips the first row of that table.
            for (int i = 1; i < rows.size(); i++) {
                Element row = rows.get(i);
                Elements tds = row.select("td");
                // Columns 0, 5, 6 and 7 are read, so rows with eight cells or fewer are passed
                // over.
                if (tds.size() > 7) {
                    String currecy_cn_name = tds.get(0).text();
                    String currency_num = tds.get(5).text();
                    String update_time = tds.get(6).text() + " " + tds.get(7).text();
                    // map BOC names to the stored name_cn values
                    if ("林吉特".equals(currecy_cn_name)) {
                        currecy_cn_name = "马来西亚林吉特";
                    }
                    if ("卢布".equals(currecy_cn_name)) {
                        currecy_cn_name = "俄罗斯卢布";
                    }
                    if ("土耳其里拉".equals(currecy_cn_name)) {
                        currecy_cn_name = "土耳其新里拉";
                    }
                    CurrencyItem currency = new CurrencyItem();
                    // A non-numeric cell, an empty one for example, skips this row only.
                    try {
                        currency.setCurrency_num(Double.parseDouble(currency_num));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    currency.setUpdate_time(update_time);
                    currency.setSource("boc");
                    currency.updateAll("name_cn = ?", currecy_cn_name);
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
