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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
    /** Each request as "path {params}", in order. */
    final List<String> log = new CopyOnWriteArrayList<>();
    VoiceRoomRoutes voiceRooms;
    AccountRoutes accounts;

    public BackendServer(int port) throws IOException {
        // Bound to the loopback address, so only this machine can reach it, unlike the real
        // backend, which the app reaches over the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        reset();
    }

    /** Starts over with fresh state. */
    void reset() {
        routes.clear();
        log.clear();
        voiceRooms = new VoiceRoomRoutes();
        voiceRooms.register(this);
        accounts = new AccountRoutes();
        accounts.register(this);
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
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] body = read(exchange.getRequestBody());
                if (type != null && type.startsWith("multipart/form-data")) {
                    params.putAll(parseMultipart(body, type.substring(type.indexOf("boundary=") + 9)));
                } else {
                    params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
                }
                log.add(exchange.getRequestURI().getPath() + " " + new TreeMap<>(params));
                Object data = handler.handle(params);
                envelope.put("code", 0);
                envelope.put("message", "");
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

    /** A file part's value is its content, byte for byte as ISO-8859-1 text. */
    private static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> params = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4, part.length() - 2);
            boolean file = part.substring(0, split).contains("filename=");
            params.put(name, file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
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
