/*
 * Stand-in for the app's backend server, which can't be had here. A small HTTP server on a local
 * port that keeps plain in-memory state and answers each path the app calls in the envelope the
 * network core parses: {"code":0,"message":"...","data":...}, a non-zero code for a failure.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** Answers one path from the request's parameters. */
    public interface Handler {
        Object handle(Map<String, String> params) throws Failure;
    }

    /** A failure answered as a non-zero code. */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts a server on the port, or on a free one for 0. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        Handler handler = routes.get(exchange.getRequestURI().getPath());
        if (handler == null) {
            status = 404;
            envelope.put("code", 404);
            envelope.put("message", "no such path");
        } else {
            try {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                Object data = handler.handle(params);
                envelope.put("code", 0);
                envelope.put("message", "success");
                envelope.put("data", data);
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("message", failure.getMessage());
            }
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
