/*
 * Replacement of the mall app's backend (stubs/server): the real server can't be had here, so this
 * small working one stands in for it. JDK com.sun.net.httpserver and Gson, on 127.0.0.1, port from
 * the system property mall.server.port (0 = any free port). Its state lives in memory, loaded at
 * start from data.json beside this folder; each endpoint computes its reply from that state and the
 * request (query string and form body merged). It answers the same paths on every host name the app
 * uses. SMS codes are written to its log instead of being sent.
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class MallServer {

    /** One endpoint: gives a String (sent bare) or any other object (sent as JSON). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Path DATA = Paths.get(System.getProperty("mall.server.data", "stubs/server/data.json"));

    private static MallServer running;

    final Map<String, Handler> routes = new HashMap<>();
    /** The whole state: the data file's objects, changed in memory by the endpoints. */
    public JsonObject db;
    private HttpServer http;

    /** Starts the server once for this process (or gives the running one). */
    public static synchronized MallServer start() throws IOException {
        if (running == null) {
            MallServer s = new MallServer();
            s.reset();
            Start.register(s);
            Account.register(s);
            Catalog.register(s);
            Cart.register(s);
            Orders.register(s);
            Member.register(s);
            Discover.register(s);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1",
                    Integer.getInteger("mall.server.port", 0)), 0);
            s.http.createContext("/", s::serve);
            s.http.setExecutor(Executors.newFixedThreadPool(4));
            s.http.start();
            running = s;
            log("listening on " + s.baseUrl());
        }
        return running;
    }

    public static MallServer get() {
        return running;
    }

    /** http://127.0.0.1:PORT/ : what the app's host setting (mall.host) is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Reloads the state from the data file, dropping every change. */
    public synchronized void reset() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Adds an endpoint: a servlet's api name (login) or an .htm action (Order_listOrder). */
    public void on(String name, Handler h) {
        routes.put(name, h);
    }

    static void log(String s) {
        System.out.println("[mallserver] " + s);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            Req req = new Req(this, ex);
            String file = path.substring(path.lastIndexOf('/') + 1);
            Object out;
            int status = 200;
            if (file.endsWith(".servlet") || file.endsWith(".htm")) {
                String name = file.endsWith(".htm") ? file.substring(0, file.length() - 4) : req.p("api");
                Handler h = routes.get(name);
                if (h == null) {
                    log("no endpoint " + path + " api=" + req.p("api"));
                    send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                synchronized (this) {
                    out = h.handle(req);
                }
                byte[] body = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
                send(ex, status, out instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8", body);
            } else if (file.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
                byte[] up = upload(path);
                send(ex, 200, up != null && up.length > 1 && (up[0] & 0xff) == 0xff ? "image/jpeg" : "image/png",
                        up != null ? up : Placeholder.png(path));
            } else {
                String html = page(path);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A WebView page: db.pages maps a path (after CarInternet/) to its HTML. */
    private synchronized String page(String path) {
        String key = path.replaceFirst("^/(CarInternet/)?", "");
        JsonObject pages = db.getAsJsonObject("pages");
        return pages != null && pages.has(key) ? pages.get(key).getAsString() : null;
    }

    /** An uploaded file (db.uploads: {"<path after CarInternet/>": base64}, e.g. an avatar), or null. */
    private synchronized byte[] upload(String path) {
        String key = path.replaceFirst("^/(CarInternet/)?", "");
        JsonObject uploads = db.getAsJsonObject("uploads");
        return uploads != null && uploads.has(key) ? java.util.Base64.getDecoder().decode(uploads.get(key).getAsString()) : null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        ex.close();
    }

    // ---- helpers shared by the endpoint modules ----

    /** The R envelope the app's okhttp API and the .htm endpoints read: {code, remark, data}. */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("remark", "成功");
        o.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("remark", remark);
        o.add("data", new JsonObject());
        return o;
    }

    /** {code:"c", remark:"r"}: the Gson bean replies (Login and the like) that compare code as text. */
    public static JsonObject codeRemark(String code, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("remark", remark);
        return o;
    }

    /** One object: {key: value} for building data payloads. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** A top-level array of the state, created empty when the data file has none. */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of a table whose fields equal the values (compared as text), or null: find(table, field, value, ...). */
    public JsonObject find(String table, Object... fieldsAndValues) {
        rows:
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
                JsonElement v = o.get((String) fieldsAndValues[i]);
                if (v == null || v.isJsonNull() || !v.getAsString().equals(String.valueOf(fieldsAndValues[i + 1]))) {
                    continue rows;
                }
            }
            return o;
        }
        return null;
    }

    /** Next free whole-number id of a table's field. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    /** The request: parameters of the query string and of the form body, merged. */
    public static class Req {
        public final MallServer server;
        public final Map<String, String> params = new HashMap<>();
        public final String method;
        public final String contentType;
        public final byte[] body;

        Req(MallServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.method = ex.getRequestMethod();
            this.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bo.write(buf, 0, n);
                }
                body = bo.toByteArray();
            }
            parse(ex.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String q) {
            if (q == null) {
                return;
            }
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                try {
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    params.put(k, v);
                } catch (Exception ignored) {
                    // a malformed pair is dropped, as a servlet container would
                }
            }
        }

        /** A parameter's text, or null. */
        public String p(String name) {
            return params.get(name);
        }

        /** A parameter's text, or the default when it is absent or empty. */
        public String p(String name, String dflt) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? dflt : v;
        }

        /** A whole-number parameter, or the default. */
        public int i(String name, int dflt) {
            try {
                return (int) Double.parseDouble(params.get(name).trim());
            } catch (Exception e) {
                return dflt;
            }
        }
    }

    /** Runs the server on its own: java mallserver.MallServer (port from -Dmall.server.port). */
    public static void main(String[] args) throws Exception {
        start();
    }
}
