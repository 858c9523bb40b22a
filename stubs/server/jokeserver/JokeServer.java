package jokeserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the joke server (the app's back end, which can't be had): in memory, on a loopback
 * port, filled from data.json beside this file. Replies are {"ret","msg","items","count"}, as the
 * app's OnlineResponse reads them. Not part of the app: tests and the start class run it in-process
 * and point the app at it through the "joke.server" system property.
 */
public class JokeServer {
    public interface Route {
        Object handle(Map<String, String> params) throws Exception;
    }

    static final File HOME = new File("stubs/server/jokeserver");
    private static JokeServer instance;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Gson gson = new Gson();
    public final String url;
    /** The data as loaded; each area's routes keep their own lists in it. */
    public JsonObject data;
    /** Set to make every call fail with HTTP 500. */
    public volatile boolean failing;

    /** Starts the server once per class loader (or resets its data) and points the app at it. */
    public static synchronized JokeServer start() throws IOException {
        if (instance == null) {
            instance = new JokeServer();
            System.setProperty("joke.server", instance.url);
        }
        instance.reset();
        return instance;
    }

    private JokeServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
        route("/jokes", new Route() {
            public Object handle(Map<String, String> p) {
                return page(feed(p.get("type")), p);
            }
        });
        route("/version", new Route() {
            public Object handle(Map<String, String> p) {
                return data.get("version");
            }
        });
        DetailRoutes.register(this);
        DesktopRoutes.register(this);
        LaunchRoutes.register(this);
        SearchRoutes.register(this);
        ReviewRoutes.register(this);
        PublishRoutes.register(this);
        SettingRoutes.register(this);
        AccountRoutes.register(this);
        PushRoutes.register(this);
    }

    public void reset() throws IOException {
        failing = false;
        data = read("data.json");
        // Each area of the app may add its own data file, data-AREA.json: its lists join these.
        File[] extra = HOME.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.startsWith("data-") && name.endsWith(".json");
            }
        });
        for (File file : extra) {
            for (Map.Entry<String, JsonElement> e : read(file.getName()).entrySet()) {
                if (e.getValue().isJsonArray()) {
                    list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    private static JsonObject read(String name) throws IOException {
        try (Reader in = Files.newBufferedReader(new File(HOME, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /**
     * The jokes of the feed: passed ones, of the type when one is given ("new", "hot" and "rank" take
     * all); "hot" and "rank" put the most liked first, then the most clicked.
     */
    public List<JsonObject> feed(String type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list("jokes")) {
            JsonObject joke = e.getAsJsonObject();
            boolean passed = !joke.has("state") || "passed".equals(joke.get("state").getAsString());
            boolean ofType = type == null || !type.matches("\\d+") || type.equals(str(joke, "Type"));
            if (passed && ofType) {
                out.add(joke);
            }
        }
        if ("hot".equals(type) || "rank".equals(type)) {
            Collections.sort(out, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    int byGood = count(b, "good_count") - count(a, "good_count");
                    return byGood != 0 ? byGood : count(b, "Click_count") - count(a, "Click_count");
                }
            });
        }
        return out;
    }

    private static int count(JsonObject joke, String key) {
        return joke.has(key) ? joke.get(key).getAsInt() : 0;
    }

    public JsonObject joke(String jid) {
        for (JsonElement e : list("jokes")) {
            if (e.getAsJsonObject().get("Jid").getAsString().equals(jid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** One page ("page" from 1, "size" default 10) of items, with the total count. */
    public Map<String, Object> page(List<?> items, Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("size", "10"));
        int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
        return ok(new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + size))), items.size());
    }

    public static Map<String, Object> ok(List<?> items, int count) {
        Map<String, Object> reply = reply("0", "ok");
        reply.put("items", items);
        reply.put("count", count);
        return reply;
    }

    public static Map<String, Object> reply(String ret, String msg) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("ret", ret);
        reply.put("msg", msg);
        return reply;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        int status = HttpURLConnection.HTTP_OK;
        try {
            Map<String, String> params = new HashMap<String, String>();
            parse(ex.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            File file = new File(HOME, path.substring(1));
            Route route = routes.get(path);
            if (failing) {
                status = HttpURLConnection.HTTP_INTERNAL_ERROR;
                body = "{}".getBytes(StandardCharsets.UTF_8);
            } else if (route != null) {
                Object reply = route.handle(params);
                body = gson.toJson(reply).replace("\"@server/", "\"" + url + "/").getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/files/") && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                body = new byte[0];
            }
        } catch (Exception e) {
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
