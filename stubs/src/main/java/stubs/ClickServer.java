/*
 * Stand-in for the ad network's click server: a fetch of an ad's click URL (any host, path under
 * /click/) is answered with the destination it holds for that ad, as JSON {"dest_url", "title"};
 * an ad it does not hold gets 404. Served on LocalHttp.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClickServer implements HttpHandler {

    private static final Map<String, JSONObject> ADS = new ConcurrentHashMap<>();

    static {
        LocalHttp.server().createContext("/click/", new ClickServer());
    }

    /** Holds the destination for the ad whose click URL has this path (e.g. /click/ad1). */
    public static void put(String path, String destUrl, String title) {
        try {
            ADS.put(path, new JSONObject().put("dest_url", destUrl).put("title", title));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject ad = ADS.get(exchange.getRequestURI().getPath());
        if (ad == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = ad.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
