// Stand-in for the app's backend: answers its /api calls, its pictures and its H5 pages on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class BackendServer {
    /** The server started last, for tests that read its state. */
    public static BackendServer current;

    public interface Handler {
        Object handle(Req r);
    }

    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Path after "/api/" → handler; its answer becomes {code:1, msg, data}. */
    public final Map<String, Handler> routes = new HashMap<>();
    /** Paths answered without checking privateSign (the app does not sign them). */
    public final Set<String> unsigned = new HashSet<>();
    public final State state;
    private final String privateKey = System.getProperty("server.privateKey", "YOUR_PRIVATE_KEY");
    private final String privateSecret = System.getProperty("server.privateSecret", "YOUR_PRIVATE_SECRET");
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Pictures served at /img/NAME: drawn on first ask, or put here (captchas, uploads). */
    final Map<String, byte[]> images = new HashMap<>();
    private HttpServer http;
    private int port;

    public BackendServer() {
        state = new State(System.getProperty("server.data", "stubs/server/data.json"));
        routes.put("config/appConfigInfo", r -> {
            JsonObject data = new JsonObject();
            data.add("appUpdate", state.data.get("appUpdate"));
            return data;
        });
        routes.put("config/tabbar", r -> state.data.get("tabbar"));
        routes.put("index/index", this::index);
        routes.put("user/login", this::login);
        routes.put("user/userInfo", r -> state.userInfo(r.user(), r.token()));
        AccountApi.register(this);
        WalletApi.register(this);
        RechargeApi.register(this);
        MallApi.register(this);
        MarketingApi.register(this);
        MessageApi.register(this);
    }

    private Object index(Req r) {
        State.User user = r.userOrNull();
        // A token that no longer holds: the guest page, with 998 so the app logs out locally.
        if (user == null && !r.token().isEmpty()) {
            r.code = 998;
            r.msg = "登录已失效，请重新登录";
        }
        int sortId = r.num("sortId", 0);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement item : state.list("goods")) {
            if (sortId == 0 || item.getAsJsonObject().get("sortId").getAsInt() == sortId) {
                goods.add(state.goods(item.getAsJsonObject()));
            }
        }
        JsonArray modules = new JsonArray();
        for (JsonElement e : state.list("homeModules")) {
            JsonObject module = e.getAsJsonObject().deepCopy();
            if (module.get("moduleType").getAsInt() == 15) {
                module.addProperty("isUnread", user != null && state.unread(user) > 0 ? 1 : 0);
            }
            // A mall block lists the first `limit` goods of its mall.
            if (module.has("mallId")) {
                int mallId = module.remove("mallId").getAsInt();
                int limit = module.has("limit") ? module.remove("limit").getAsInt() : 4;
                JsonArray list = new JsonArray();
                for (JsonElement item : state.list("goods")) {
                    if (list.size() < limit && item.getAsJsonObject().get("mallId").getAsInt() == mallId) {
                        list.add(state.goods(item.getAsJsonObject()));
                    }
                }
                module.add("list", list);
            }
            modules.add(module);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsList", r.page(goods));
        data.put("moduleList", modules);
        return data;
    }

    private Object login(Req r) {
        String name = r.need("userName", "请输入账号");
        String password = r.need("passWord", "请输入密码");
        State.User user = state.user(name);
        if (user == null || !user.password.equals(password)) {
            throw new Fail(1001, "账号或密码错误");
        }
        r.msg = "登录成功";
        return state.userInfo(user, state.login(user));
    }

    public int start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("server.port", 8090)), 0);
        http.createContext("/", this::serve);
        http.start();
        port = http.getAddress().getPort();
        current = this;
        return port;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public int port() {
        return port;
    }

    public String base() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer();
        server.start();
        System.out.println("Backend stand-in listening at " + server.base());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/")) {
                send(ex, "application/json; charset=utf-8", api(ex, path.substring(5)));
            } else if (path.startsWith("/img/")) {
                send(ex, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/file/") && MarketingApi.file(this, path.substring(6)) != null) {
                send(ex, "video/mp4", MarketingApi.file(this, path.substring(6)));
            } else if (path.startsWith("/h5/")) {
                String name = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + name + "</title></head><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    private byte[] api(HttpExchange ex, String path) throws IOException {
        byte[] body = read(ex.getRequestBody());
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Req r = new Req(this, path, params, body, ex.getRequestHeaders());
        int code = 1;
        Object data = null;
        synchronized (this) {
            try {
                Handler handler = routes.get(path);
                if (handler == null) {
                    throw new Fail(1004, "接口不存在");
                }
                if (!unsigned.contains(path) && !sign(params).equals(params.get("privateSign"))) {
                    throw new Fail(1002, "签名错误");
                }
                data = handler.handle(r);
                code = r.code;
            } catch (Fail f) {
                code = f.code;
                r.msg = f.getMessage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                r.msg = "服务器错误";
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", r.msg);
        out.add("data", absolute(gson.toJsonTree(data)));
        return gson.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    /** SecureUtil.getPrivateSign: every sent param but privateSign, plus key and secret, sorted, empty ones left out. */
    String sign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("privateSign");
        sorted.put("privateKey", privateKey);
        sorted.put("privateSecret", privateSecret);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (!e.getValue().isEmpty()) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.substring(10, 20);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Relative "img/…" and "h5/…" values in an answer become URLs on this server. */
    public JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("img/") || e.getAsString().startsWith("h5/"))) {
            return new JsonPrimitive(base() + e.getAsString());
        }
        return e;
    }

    /** A plain PNG of one colour taken from the name. */
    private synchronized byte[] png(String name) throws IOException {
        byte[] bytes = images.get(name);
        if (bytes == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            images.put(name, bytes);
        }
        return bytes;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
