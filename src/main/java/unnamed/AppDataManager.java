package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's data client: talks HTTP and JSON to the joke server at ApiConfig.SERVER_URL. Every
 * reply is an OnlineResponse ({"ret","msg","items","count"}); a call that fails (no network, a
 * server error) returns null.
 */
public class AppDataManager {
    private static final String TAG = "AppDataManager";
    private static AppDataManager instance;
    private final Gson gson = new Gson();

    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    /** GETs path with the name/value pairs as its query; the body, or null on failure. */
    public String get(String path, String... params) {
        return request("GET", path, params);
    }

    /** POSTs the name/value pairs as a form to path; the body, or null on failure. */
    public String post(String path, String... params) {
        return request("POST", path, params);
    }

    private String request(String method, String path, String... params) {
        StringBuilder query = new StringBuilder();
        try {
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] == null) {
                    continue;
                }
                query.append(query.length() == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            boolean isGet = "GET".equals(method);
            String url = ApiConfig.SERVER_URL + path + (isGet && query.length() > 0 ? "?" + query : "");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method);
            if (!isGet) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() != 200) {
                Logger.debug(TAG, method + " " + path + ": HTTP " + conn.getResponseCode());
                return null;
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } catch (IOException e) {
            Logger.debug(TAG, method + " " + path + ": " + e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Reads a reply whose items are of the given class; null when json is null. */
    public <T> OnlineResponse<T> parseList(String json, Class<T> itemClass) {
        Type type = TypeToken.getParameterized(OnlineResponse.class, itemClass).getType();
        return json == null ? null : gson.<OnlineResponse<T>>fromJson(json, type);
    }

    /** Reads a reply into the given class; null when json is null. */
    public <T> T parse(String json, Class<T> replyClass) {
        return json == null ? null : gson.fromJson(json, replyClass);
    }

    /** Saves the file at url (absolute, or a path on the server) to dest; false on failure. */
    public boolean download(String url, File dest) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url.startsWith("http") ? url : ApiConfig.SERVER_URL + url).openConnection();
            conn.setConnectTimeout(5000);
            if (conn.getResponseCode() != 200) {
                return false;
            }
            File tmp = new File(dest.getPath() + ".part");
            dest.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(tmp);
            out.write(readAll(conn.getInputStream()));
            out.close();
            return tmp.renameTo(dest);
        } catch (IOException e) {
            Logger.debug(TAG, "download " + url + ": " + e);
            return false;
        }
    }

    // ---- jokes (the feed, shared by every list) ----

    /** One page (from 1) of jokes of a type ("new", "hot", "rank", ...). */
    public OnlineResponse<JokeListInfo> loadJokeList(String type, int page) {
        return parseList(get("/jokes", "type", type, "page", String.valueOf(page)), JokeListInfo.class);
    }

    /** The newest version of the app (the desktop's and About's update checks). */
    public ListController checkVersion() {
        return parse(get("/version"), ListController.class);
    }

    // ---- joke detail, comments, collect (issue 3) ----

    // ---- desktop, posts, reminders (issue 4) ----

    // ---- launch, app config, bind apps (issue 5) ----

    // ---- search and rank (issue 6) ----

    /** One page (from 1) of the jokes whose text holds the keyword. */
    public OnlineResponse<JokeListInfo> searchJokes(String keyword, int page, String size) {
        return parseList(get("/search", "keyword", keyword, "page", String.valueOf(page), "size", size), JokeListInfo.class);
    }

    /** One page (from 1) of the rank list shown to a client. */
    public OnlineResponse<JokeListInfo> loadRankList(String clientId, String page, String size) {
        return parseList(get("/jokes", "type", "rank", "client_id", clientId, "page", page, "size", size), JokeListInfo.class);
    }

    // ---- review (issue 7) ----

    // ---- publishing, figures (issue 8) ----

    // ---- settings, notices, feedback (issue 9) ----

    // ---- accounts, comics (issue 10) ----

    // ---- push (issue 11) ----
}
