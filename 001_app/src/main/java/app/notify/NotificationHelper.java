/*
 * Static helpers for notification channels and network requests; reserve does nothing.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

public abstract class NotificationHelper {
    public static NotificationChannel createChannel(String channelId) {
        // The channel name is the same for every id, and importance is high.
        return new NotificationChannel(channelId, "csj_install", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void reserve() {
    }

    public static void allowBypassDnd(NotificationChannel channel) { // 是否允许绕过请勿打扰模式。
        channel.setBypassDnd(true);
    }

    public static void requestNetworkWithCallback(ConnectivityManager manager, NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
        // With the 5000 ms timeout, the callback's onUnavailable fires if no network is found in
        // time.
        manager.requestNetwork(request, callback, 5000);
    }
}
