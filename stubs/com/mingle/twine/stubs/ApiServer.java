/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on this machine
 * that stores the user it is sent at PUT users/{id} and answers with it. Any other path gets 404,
 * any other method 405. The tests and the start run it on the port of the api_base_url setting.
 */
package com.mingle.twine.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Pattern USER_PATH = Pattern.compile("/users/([^/]+)");
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher matcher = USER_PATH.matcher(exchange.getRequestURI().getPath());
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = !matcher.matches() ? 404 : !"PUT".equals(exchange.getRequestMethod()) ? 405 : 200;
        if (status == 200) {
            users.put(matcher.group(1), new String(body, StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // The JSON of the user last stored under this id, or null.
    public String getUser(String id) {
        return users.get(id);
    }

    public void stop() {
        server.stop(0);
    }
}
