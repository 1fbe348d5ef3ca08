/*
 * Requests a JSON array of prepared rates and applies each element's rate, time and source to the
 * stored item with the same code. parse returns at once, and the updates happen later in the
 * success callback.
 */
package com.elnenia.currency.bank.oss;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.elnenia.currency.bean.CurrencyItem;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataHandlerOss {
    private static final String mOssUrl = "http://rates-host.example/currency/data/currency_rate_all.json";

    public static void parse() {
        AsyncHttpClient client = new AsyncHttpClient();
        // This client reads no JVM proxy setting by itself, so http.proxyHost/http.proxyPort are
        // handed to it as the other HTTP stacks take them.
        if (System.getProperty("http.proxyHost") != null) {
            // Integer.getInteger falls back to port 80 when http.proxyPort is unset or not a
            // number.
            client.setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80));
        }
        client.get(mOssUrl, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {
                    int response_length = response.length();
                    // A missing key or wrong type throws JSONException, which stops the loop;
                    // items already written keep their new values.
                    for (int i = 0; i < response_length; i++) {
                        JSONObject response_obj = response.getJSONObject(i);
                        String code = response_obj.getString("code");
                        String source = response_obj.getString("source");
                        String update_time = response_obj.getString("update_time");
                        double currency_num = response_obj.getDouble("currency_num");

                        CurrencyItem currency = new CurrencyItem();
                        currency.setCurrency_num(currency_num);
                        currency.setUpdate_time(update_time);
                        currency.setSource(source);
                        currency.updateAll("code = ?", code);
                    }

                    // Reached only when every element was applied.
                    super.onSuccess(statusCode, headers, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
