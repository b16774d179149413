// Stands in for the shop's server, which cannot be had here: a small HTTP server on loopback that
// answers every path the app's API classes name, in the app's reply envelope {code, message, data}.
// Seeded at start from the classpath resource "shop-data.json" (stubs/server/data/shop-data.json),
// with its pictures in stubs/server/data/img;
// the data is kept in memory and every write lasts while the server runs.
package cn.lantarex.gcbc.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ShopServer {

    /** One endpoint: reads the call and the data, answers the reply's data or throws a Failure. */
    interface Route {
        JsonElement handle(Call call);
    }

    /** A reply that is not a success: its code and message go into the envelope. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its JSON body and the user its token names, if any. */
    final class Call {
        final JsonObject body;
        /** The whole body as sent (an array for the cart's lines). */
        final JsonElement raw;
        final String token;
        /** The reply's message; a route may set its own. */
        String message = "操作成功";

        Call(JsonElement raw, String token) {
            this.raw = raw;
            this.body = raw.isJsonObject() ? raw.getAsJsonObject() : new JsonObject();
            this.token = token;
        }

        /** The user the token header names; none -> 401 "请先登录". */
        JsonObject user() {
            String userId = token == null ? null : tokens.get(token);
            JsonObject user = userId == null ? null : Data.find(db.getAsJsonArray("users"), "id", userId);
            if (user == null) throw new Failure(401, "请先登录");
            return user;
        }

        String text(String key) {
            return Data.text(body, key);
        }

        /** A required text field; missing or empty -> 400 with the field's name. */
        String need(String key) {
            String value = text(key);
            if (value == null || value.isEmpty()) throw new Failure(400, "缺少参数 " + key);
            return value;
        }

        int number(String key, int fallback) {
            String value = text(key);
            if (value == null || value.isEmpty()) return fallback;
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new Failure(400, "参数 " + key + " 不是数字");
            }
        }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final JsonObject db;
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final AtomicInteger sequence = new AtomicInteger(1000);
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    public ShopServer(int port) throws IOException {
        db = load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        route("/user/login", this::login);
        new Endpoints(this).register();
    }

    public void start() {
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed: the data file as at start, no one logged in. */
    public void reset() throws IOException {
        db.keySet().clear();
        load().entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
        tokens.clear();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ShopServer server = new ShopServer(port);
        server.start();
        System.out.println("shop server stand-in on http://127.0.0.1:" + server.port());
    }

    void route(String path, Route handler) {
        routes.put(path, handler);
    }

    /** A fresh id with the given prefix (ids in the data file stay below this sequence). */
    String newId(String prefix) {
        return prefix + sequence.incrementAndGet();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The seed: the data file as one JSON tree, with relative creation times made absolute. */
    private static JsonObject load() throws IOException {
        InputStream in = ShopServer.class.getClassLoader().getResourceAsStream("shop-data.json");
        if (in == null) throw new IOException("shop-data.json is not on the class path");
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // An order seeded with createdSecondsAgo was made that many seconds before this start.
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.has("createdSecondsAgo")) {
                long ago = order.remove("createdSecondsAgo").getAsLong();
                order.addProperty("createtime", LocalDateTime.now().minusSeconds(ago).format(TIME));
            }
        }
        return data;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Pictures: the data's "/img/<name>" paths are the files in stubs/server/data/img.
        InputStream picture = path.startsWith("/img/")
                ? ShopServer.class.getClassLoader().getResourceAsStream(path.substring(1)) : null;
        if (picture != null) {
            try (picture) {
                send(exchange, "image/png", picture.readAllBytes());
            }
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = raw.isBlank() ? new JsonObject() : JsonParser.parseString(raw);
            Route route = routes.get(path);
            if (route == null) throw new Failure(404, "接口不存在: " + path);
            Call call = new Call(body, exchange.getRequestHeaders().getFirst("token"));
            JsonElement data;
            synchronized (db) {
                data = route.handle(call);
            }
            reply.addProperty("code", 200);
            reply.addProperty("message", call.message);
            reply.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (Failure f) {
            reply.addProperty("code", f.code);
            reply.addProperty("message", f.getMessage());
            reply.add("data", JsonNull.INSTANCE);
        } catch (com.google.gson.JsonParseException e) {
            reply.addProperty("code", 400);
            reply.addProperty("message", "请求不是 JSON");
            reply.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.addProperty("code", 500);
            reply.addProperty("message", "服务器错误: " + e);
            reply.add("data", JsonNull.INSTANCE);
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** phone + password -> {token, level, nickname}; the token names the user from now on. */
    private JsonElement login(Call call) {
        String phone = call.text("phone");
        String password = call.text("password");
        JsonObject user = Data.find(db.getAsJsonArray("users"), "phone", phone);
        if (user == null || password == null || !password.equals(Data.text(user, "password"))) {
            throw new Failure(400, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, Data.text(user, "id"));
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.add("level", user.get("level"));
        out.add("nickname", user.get("nickname"));
        return out;
    }

    /** Seconds from a "yyyy-MM-dd HH:mm:ss" time until now. */
    static long secondsSince(String time) {
        return Duration.between(LocalDateTime.parse(time, TIME), LocalDateTime.now()).getSeconds();
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }

    static JsonArray array() {
        return new JsonArray();
    }
}
