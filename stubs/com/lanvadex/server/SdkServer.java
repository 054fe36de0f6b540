/*
 * Stand-in of the SDK's server (a sign-in and billing server from outside), on loopback. It issues
 * a token for each login and keeps it until logout, takes an order only with a token it issued,
 * and keeps every request it gets. Start it on its own on the port of the domain_host setting:
 *   java -cp target/classes com.lanvadex.server.SdkServer 18765
 */
package com.lanvadex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer {

    /** Each token issued and not logged out, with its user id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    /** Each order id created, with the token that asked for it. */
    public final Map<String, String> orders = new ConcurrentHashMap<String, String>();
    /** Every request's form fields, its path under "path". */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final HttpServer server;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new SdkServer(Integer.parseInt(args[0]));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        form.put("path", path);
        received.add(form);
        String data = "{}";
        String error = null;
        String token = form.getOrDefault("token", "");
        switch (path) {
            case "login":
                String userId = form.getOrDefault("userId", "");
                if (userId.isEmpty()) {
                    error = "no user";
                } else {
                    token = UUID.randomUUID().toString();
                    tokens.put(token, userId);
                    data = "{\"token\":" + quote(token) + ",\"userId\":" + quote(userId) + "}";
                }
                break;
            case "order":
                if (!tokens.containsKey(token)) {
                    error = "not logged in";
                } else {
                    String order = tokens.get(token) + "-" + form.get("gameOrder");
                    orders.put(order, token);
                    String notify = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/notify";
                    data = "{\"order\":" + quote(order) + ",\"receive_url\":" + quote(notify) + "}";
                }
                break;
            case "logout":
                tokens.remove(token);
                break;
            case "online":
            case "report":
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        String answer = error == null ? "{\"status\":1,\"data\":" + data + "}" : "{\"status\":0,\"msg\":" + quote(error) + "}";
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
