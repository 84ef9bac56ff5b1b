// Stand-in for the shop's API server (core): HTTP front, routing and answers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {
    public final Data data = new Data();
    public final Gson gson = new Gson();
    final Map<String, byte[]> files = new HashMap<>();
    final Trade trade = new Trade();
    ShopArea shops;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        new AccountArea(this);
        shops = new ShopArea(this);
        new MessageArea(this);
        new StubRoutes(this);
        new GoodsArea(this);
        new OrderArea(this);
        new IncomeArea(this);
        new LabelArea(this);
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server on " + s.base());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** app "stub" serves /stub/<act>; a route answering byte[] is sent as they are (a page). */
    public void route(String app, String act, Route r) {
        routes.put(app + "." + act, r);
    }

    /** Keeps bytes served at the answered URL. */
    public String store(String name, byte[] bytes) {
        String path = "/uploads/" + data.nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, bytes);
        return base() + path;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (data) {
            if (files.containsKey(path)) {
                out = files.get(path);
                type = "application/octet-stream";
            } else {
                out = answer(ex, path).getBytes(StandardCharsets.UTF_8);
                if (out.length > 0 && out[0] == '<') type = "text/html; charset=utf-8";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(HttpExchange ex, String path) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Call c = new Call(this, ex.getRequestURI().getRawQuery(), read(ex.getRequestBody()),
                ct != null && ct.contains("x-www-form-urlencoded"));
        // "/stub/x" -> stub.x; the app's "api.php?home&act=.." has no app= and means home
        String app = c.param("app") != null ? c.param("app") : c.param("home") != null ? "home" : null;
        String key = path.startsWith("/stub/") ? "stub." + path.substring(6) : app + "." + c.param("act");
        JsonObject o = new JsonObject();
        Route r = routes.get(key);
        try {
            if (r == null) throw new Refusal("unknown route");
            Object d = r.handle(c);
            if (d instanceof byte[]) return new String((byte[]) d, StandardCharsets.UTF_8);
            o.addProperty("status", 1);
            o.addProperty("msg", "");
            o.add("data", gson.toJsonTree(d == null ? "" : d));
        } catch (Refusal e) {
            o.addProperty("status", 0);
            o.addProperty("msg", e.getMessage());
            o.addProperty("data", "");
        }
        return gson.toJson(o);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
