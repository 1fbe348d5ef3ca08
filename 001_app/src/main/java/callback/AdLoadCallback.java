package callback;

import model.AdData;

/**
 * Hears an ad config load: its start, an ad ready to show, the loaded config and a failure.
 */
public interface AdLoadCallback {
    void onAdStart();

    void onAdReady(AdData adData);

    void onAdLoaded(Object data);

    void onError(Throwable throwable);
}
