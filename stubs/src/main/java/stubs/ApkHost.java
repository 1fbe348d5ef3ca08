/*
 * Stand-in for an app's APK download host: serves the bytes put under a path below /apk/ (any
 * host), from the offset of a "Range: bytes=N-" header when given (206), so a paused download
 * resumes. It sends 16 KiB every 10 ms, like a real link, so a running download can be paused.
 * Served on LocalHttp.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApkHost implements HttpHandler {

    private static final int CHUNK = 16 * 1024;
    private static final Map<String, byte[]> APKS = new ConcurrentHashMap<>();

    static {
        LocalHttp.server().createContext("/apk/", new ApkHost());
    }

    public static void put(String path, byte[] apk) {
        APKS.put(path, apk);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] apk = APKS.get(exchange.getRequestURI().getPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (apk == null || from > apk.length) {
            exchange.sendResponseHeaders(apk == null ? 404 : 416, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range",
                "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from == 0 ? -1 : apk.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = from; i < apk.length; i += CHUNK) {
                out.write(apk, i, Math.min(CHUNK, apk.length - i));
                out.flush();
                Thread.sleep(10);
            }
        } catch (IOException | InterruptedException e) {
            // the client stopped reading: a paused download
        }
        exchange.close();
    }
}
