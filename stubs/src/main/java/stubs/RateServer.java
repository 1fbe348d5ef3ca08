/*
 * Stand-in for the exchange-rate servers the app reads (http://rates.example/..., the older
 * http://rates-host.example/... and the bank page http://www.boc.cn/sourcedb/whpj/): an HTTP
 * server on this machine holding a table of rates (CNY per 100 units, stubs/rates.txt or
 * setRate) and serving them in the shapes the app parses. The app's fixed http:// URLs reach it
 * through the JVM proxy settings that pointProxyHere() sets (http.proxyHost / http.proxyPort).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RateServer {

    private final HttpServer server;
    /** code -> {CNY per 100 units, name on the bank page} */
    private final Map<String, Object[]> rates = new LinkedHashMap<>();

    private RateServer(HttpServer server) throws IOException {
        this.server = server;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RateServer.class.getResourceAsStream("/stubs/rates.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split(" ");
                if (parts.length == 3 && !line.startsWith("#")) {
                    rates.put(parts[0], new Object[]{Double.parseDouble(parts[1]), parts[2]});
                }
            }
        }
        server.createContext("/currency/data/currency_rate_all.json", this::serveJson);
        server.createContext("/sourcedb/whpj/", this::serveBankPage);
    }

    /** Starts on a free port of 127.0.0.1. */
    public static RateServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        RateServer rateServer = new RateServer(server);
        server.start();
        return rateServer;
    }

    /** Points this JVM's plain-HTTP proxy at this server, so the app's rate URLs land here. */
    public RateServer pointProxyHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void setRate(String code, double cnyPer100, String bankName) {
        rates.put(code, new Object[]{cnyPer100, bankName});
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void serveJson(HttpExchange exchange) throws IOException {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONArray body = new JSONArray();
        try {
            for (Map.Entry<String, Object[]> rate : rates.entrySet()) {
                body.put(new JSONObject().put("code", rate.getKey()).put("source", "stub")
                        .put("update_time", now).put("currency_num", rate.getValue()[0]));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        send(exchange, "application/json", body.toString());
    }

    /** The bank page: the second tbody holds a header row, then name, five figures, date, time. */
    private synchronized void serveBankPage(HttpExchange exchange) throws IOException {
        String[] now = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()).split(" ");
        StringBuilder html = new StringBuilder("<html><body><table><tbody><tr><td>rates</td></tr></tbody>"
                + "<tbody><tr><th>name</th><th>buy</th><th>cash buy</th><th>sell</th><th>cash sell</th>"
                + "<th>middle</th><th>date</th><th>time</th></tr>");
        for (Object[] rate : rates.values()) {
            html.append("<tr><td>").append(rate[1]).append("</td>");
            for (int i = 0; i < 5; i++) {
                html.append("<td>").append(rate[0]).append("</td>");
            }
            html.append("<td>").append(now[0]).append("</td><td>").append(now[1]).append("</td></tr>");
        }
        send(exchange, "text/html; charset=utf-8", html.append("</tbody></table></body></html>").toString());
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
