/*
 * Stand-in for the web hosts the ads name (the ad network's click server, the APK download host):
 * one HTTP server on 127.0.0.1 at a free port, on which ClickServer and ApkHost answer by path.
 * Runs and tests set http.proxyHost=127.0.0.1 and http.proxyPort=port(), so the ads' fixed
 * http:// URLs reach it unchanged.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class LocalHttp {

    private static HttpServer server;

    static synchronized HttpServer server() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return server;
    }

    public static int port() {
        return server().getAddress().getPort();
    }
}
