package app.currency;

import app.callback.RateResponseCallback;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class CurrencyRateFetcher {

    public static void fetchCurrencyRates() {

        String url = "http://rates.example/currency/data/currency_rate_all.json";

        // Each call builds a new client with its own pools.
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(url).get().build();

        Call call = client.newCall(request);

        // This returns at once. The response or failure is delivered to RateResponseCallback on an
        // OkHttp thread.
        call.enqueue(new RateResponseCallback());
    }
}
