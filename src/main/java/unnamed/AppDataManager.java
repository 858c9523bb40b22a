package unnamed;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenravio.joke.entity.APPInfo;
import com.zenravio.joke.entity.AnnouncementInfo;
import com.zenravio.joke.entity.BindAppInfo;
import com.zenravio.joke.entity.CartoonInfo;
import com.zenravio.joke.entity.CommentListInfo;
import com.zenravio.joke.entity.DetailComment;
import com.zenravio.joke.entity.DetailCommentResponse;
import com.zenravio.joke.entity.FigureInfo;
import com.zenravio.joke.entity.FollowInfo;
import com.zenravio.joke.entity.FreeBackInfo;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.LoadingImageInfo;
import com.zenravio.joke.entity.MessageRemind;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.entity.PublishJokeResponse;
import com.zenravio.joke.entity.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's data client: talks HTTP and JSON to the joke server at ApiConfig.SERVER_URL. Every
 * reply is an OnlineResponse ({"ret","msg","items","count"}); a call that fails (no network, a
 * server error) returns null.
 */
public class AppDataManager {
    private static final String TAG = "AppDataManager";
    private static AppDataManager instance;
    /**
     * One Gson for all parsing; a Gson instance can be shared across threads.
     */
    private final Gson gson = new Gson();

    /**
     * Synchronized so threads racing on first use still share one instance.
     */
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
            // Params are name/value pairs; an odd trailing name is ignored, and a null value drops
            // its pair. Example: ("a","1","b",null) gives a=1.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] == null) {
                    continue;
                }
                // Only values are URL-encoded; names are sent as written.
                query.append(query.length() == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            boolean isGet = "GET".equals(method);
            // A url starting with http is used as it is; otherwise the path goes after SERVER_URL.
            // Example: "/jokes" with type=new, page=2 becomes SERVER_URL/jokes?type=new&page=2.
            String url = (path.startsWith("http") ? "" : ApiConfig.SERVER_URL) + path + (isGet && query.length() > 0 ? "?" + query : "");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect waits up to 5 s and each read up to 10 s; a timeout is an IOException, so
            // the call returns null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method);
            // POST sends the same query string as a form body instead of in the url.
            if (!isGet) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // Any code other than 200 is a failure and returns null, even when a body came.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.debug(TAG, method + " " + path + ": HTTP " + conn.getResponseCode());
                return null;
            }
            // The body is decoded as UTF-8, whatever charset the reply names.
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
        // Closes the stream it read, so callers need not.
        in.close();
        return out.toByteArray();
    }

    /** Reads a reply whose items are of the given class; null when json is null. */
    public <T> OnlineResponse<T> parseList(String json, Class<T> itemClass) {
        // Builds OnlineResponse<T> as a runtime type so Gson fills items with T rather than with
        // maps.
        Type type = TypeToken.getParameterized(OnlineResponse.class, itemClass).getType();
        // Malformed JSON does not become null; Gson's exception reaches the caller.
        return json == null ? null : gson.<OnlineResponse<T>>fromJson(json, type);
    }

    /** Reads a reply into the given class; null when json is null. */
    public <T> T parse(String json, Class<T> replyClass) {
        return json == null ? null : gson.fromJson(json, replyClass);
    }

    /** Saves the file at url (absolute, or a path on the server) to dest; false on failure. */
    public boolean download(String url, File dest) {
        try {
            // A relative url goes after SERVER_URL, as in request.
            HttpURLConnection conn = (HttpURLConnection) new URL(url.startsWith("http") ? url : ApiConfig.SERVER_URL + url).openConnection();
            conn.setConnectTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Written to dest.part first and then renamed, so this code never leaves half a file
            // at dest.
            File tmp = new File(dest.getPath() + ".part");
            dest.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(tmp);
            out.write(readAll(conn.getInputStream()));
            out.close();
            // The rename's result is the return value; a failed rename leaves the .part file
            // behind.
            return tmp.renameTo(dest);
        } catch (IOException e) {
            Logger.debug(TAG, "download " + url + ": " + e);
            return false;
        }
    }

    // ---- jokes (the feed, shared by every list) ----

    /** One page (from 1) of jokes of a type ("new", "hot", "rank", ...). */
    public OnlineResponse<JokeListInfo> loadJokeList(String type, int page) {
        // page goes as its decimal string; numbering starts at 1.
        return parseList(get("/jokes", "type", type, "page", String.valueOf(page)), JokeListInfo.class);
    }

    /** The newest version of the app (the desktop's and About's update checks). */
    public ListController checkVersion() {
        return parse(get("/version"), ListController.class);
    }

    // ---- joke detail, comments, collect ----

    /** The joke with id jid; ret is not "0" when there is none. */
    public OnlineResponse<JokeListInfo> loadJoke(String jid) {
        return parseList(get("/detail/joke", "jid", jid), JokeListInfo.class);
    }

    /** A page (from 1) of the list a detail screen swipes: the feed, the collected jokes, or those holding the keyword (sent URL-encoded). */
    public OnlineResponse<JokeListInfo> loadDetailPage(String page, String size, boolean fav, String encodedKeyword) {
        // fav is sent only when true, because a null value drops its pair.
        return parseList(get("/detail/page", "page", page, "size", size, "fav", fav ? "1" : null, "keyword", encodedKeyword), JokeListInfo.class);
    }

    /** Collects (or uncollects) the joke. */
    public Response collect(String jid, boolean collect) {
        // collect is always sent, as 1 or 0, unlike fav in loadDetailPage.
        return parse(post("/detail/collect", "jid", jid, "collect", collect ? "1" : "0"), Response.class);
    }

    public OnlineResponse<DetailComment> loadComments(String jid) {
        return parseList(get("/detail/comments", "jid", jid), DetailComment.class);
    }

    public Response postComment(String jid, String uid, String content) {
        return parse(post("/detail/comment", "jid", jid, "uid", uid, "content", content), Response.class);
    }

    public OnlineResponse<DetailCommentResponse> loadReplies(String cid) {
        return parseList(get("/detail/replies", "cid", cid), DetailCommentResponse.class);
    }

    public Response postReply(String cid, String uid, String content) {
        return parse(post("/detail/reply", "cid", cid, "uid", uid, "content", content), Response.class);
    }

    // ---- desktop, posts, reminders ----

    /** A page of the user's posts in a review state ("passed", "nopass"). */
    public OnlineResponse<JokeListInfo> loadMyPosts(String uid, String state, int page) {
        return parseList(get("/my/posts", "uid", uid, "state", state, "page", String.valueOf(page)), JokeListInfo.class);
    }

    /** A page of the comments on the user's posts ("content") or of the replies to the user's comments ("reply"). */
    public OnlineResponse<CommentListInfo> loadMyComments(String uid, String type, int page) {
        return parseList(get("/my/comments", "uid", uid, "type", type, "page", String.valueOf(page)), CommentListInfo.class);
    }

    /** How many posts, comments and replies the user has not seen. */
    public MessageRemind loadRemind(String uid) {
        return parse(get("/remind", "uid", uid), MessageRemind.class);
    }

    // ---- launch, app config, bind apps ----

    /** The loading image to show and its time window (items[0]). */
    public OnlineResponse<LoadingImageInfo> loadLoadingImageInfo() {
        return parseList(get("/loading_image"), LoadingImageInfo.class);
    }

    /** The app config: {"config": {name: int value}}. */
    public JsonObject loadAppConfig() {
        return parse(get("/config"), JsonObject.class);
    }

    /** The recommended apps at the app service's url (absolute, like AppConfig.dataUrl). */
    public OnlineResponse<BindAppInfo> loadBindApps(String url, String clientId) {
        // url is absolute, so request sends it as it is, without SERVER_URL.
        return parseList(get(url, "client_id", clientId), BindAppInfo.class);
    }

    /** Tells the app service how a recommended app's download went (0 done, 1 failed, 4 downloading). */
    public Response reportDownload(String url, String clientId, String appId, int status) {
        // With AppConfig.dataUrl, reports go to SERVER_URL/apps/report.
        return parse(post(url + "/report", "client_id", clientId, "id", appId, "status", String.valueOf(status)), Response.class);
    }

    // ---- search and rank ----

    /** One page (from 1) of the jokes whose text holds the keyword. */
    public OnlineResponse<JokeListInfo> searchJokes(String keyword, int page, String size) {
        return parseList(get("/search", "keyword", keyword, "page", String.valueOf(page), "size", size), JokeListInfo.class);
    }

    /** One page (from 1) of the rank list shown to a client. */
    public OnlineResponse<JokeListInfo> loadRankList(String clientId, String page, String size) {
        // The same /jokes feed as loadJokeList with type rank, plus the client id.
        return parseList(get("/jokes", "type", "rank", "client_id", clientId, "page", page, "size", size), JokeListInfo.class);
    }

    // ---- review ----

    /** Jokes waiting for review that uid has not voted on, those after the joke after (null: from the start). */
    public OnlineResponse<JokeListInfo> loadReviews(String uid, String after) {
        // A null after is dropped from the query, which then asks from the start.
        return parseList(get("/review/list", "uid", uid, "after", after), JokeListInfo.class);
    }

    /** Records the vote of uid on the joke jid (1 ok, 2 not ok, 3 skip); null on failure. */
    public Response voteReview(String uid, String jid, int type) {
        // type goes as its decimal string, e.g. 3 as "3".
        return parse(post("/review/vote", "uid", uid, "jid", jid, "type", String.valueOf(type)),
                Response.class);
    }

    // ---- publishing, figures ----

    /** Publishes uid's joke (parentId: the joke it recreates) with the picture files, sent base64; null on failure. */
    public PublishJokeResponse publishJoke(String content, String parentId, String uid, List<String> images) {
        // A null parentId is dropped by request, so the server gets no parent_id.
        List<String> params = new ArrayList<String>(Arrays.asList("content", content, "parent_id", parentId, "uid", uid));
        try {
            // Pictures go as img0, img1, ... in list order. Each file is read whole into memory,
            // and base64 grows it by a third: 300 KB becomes 400 KB.
            for (int i = 0; i < images.size(); i++) {
                byte[] bytes = readAll(new FileInputStream(images.get(i)));
                params.add("img" + i);
                params.add(Base64.encodeToString(bytes, Base64.NO_WRAP));
            }
        } catch (IOException e) {
            Logger.debug(TAG, "publish: " + e);
            // One unreadable picture cancels the whole post, and nothing is sent.
            return null;
        }
        // An empty image list posts only the text fields.
        return parse(post("/publish", params.toArray(new String[0])), PublishJokeResponse.class);
    }

    /** The figure groups (size of them), each with its images. */
    public OnlineResponse<FigureInfo> loadFigures(String size) {
        return parseList(get("/figures", "size", size), FigureInfo.class);
    }

    // ---- settings, notices, feedback ----

    /** The notices of the notice board, newest first. */
    public OnlineResponse<AnnouncementInfo> loadAnnouncements() {
        return parseList(get("/notices"), AnnouncementInfo.class);
    }

    /** The feedback sent from the client id, with the replies. */
    public OnlineResponse<FreeBackInfo> loadFeedbacks(String clientId) {
        return parseList(get("/feedback", "cid", clientId), FreeBackInfo.class);
    }

    /** Sends a feedback; the reply's items hold it as stored. */
    public OnlineResponse<FreeBackInfo> sendFeedback(String clientId, String content) {
        return parseList(post("/feedback/send", "cid", clientId, "content", content), FreeBackInfo.class);
    }

    // ---- accounts, comics ----

    /** Comic pages from start (the number already had), of a kind, at most size of them; null on failure. */
    public ArrayList<CartoonInfo> loadCartoonList(String start, String kind, String size) {
        OnlineResponse<CartoonInfo> reply = parseList(get("/cartoons", "start", start, "kind", kind, "size", size),
                CartoonInfo.class);
        return reply == null ? null : new ArrayList<CartoonInfo>(reply.items);
    }

    /** The app's accounts to follow (the follow screen's list); null on failure. */
    public ArrayList<FollowInfo> loadFollowList() {
        OnlineResponse<FollowInfo> reply = parseList(get("/follows"), FollowInfo.class);
        return reply == null ? null : new ArrayList<FollowInfo>(reply.items);
    }

    // ---- push ----

    /** Binds this device's push client id on the server. */
    public Response bindClientId(String clientId) {
        return parse(post("/push/bind", "client_id", clientId), Response.class);
    }

    /** The messages the server has not yet delivered to this client. */
    public OnlineResponse<String> loadMessages(String clientId) {
        // Items are plain strings, so T is String.
        return parseList(get("/messages", "client_id", clientId), String.class);
    }

    /** The launch's app info: the newest notice (board_id) and the newest reply to the client's feedback (feedback_id). */
    public APPInfo loadAppInfo(String clientId) {
        return parse(get("/app_info", "client_id", clientId), APPInfo.class);
    }
}
