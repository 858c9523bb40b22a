package jokeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The desktop: the user's ("uid") posts by review state, the comments on them and the replies to
 * the user's comments, and the counts of those the user has not listed yet ("isRead" marks them).
 */
class DesktopRoutes {
    static void register(JokeServer server) {
        server.route("/my/posts", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                return read(server.page(posts(server, p.get("uid"), p.get("state")), p));
            }
        });
        server.route("/my/comments", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                return read(server.page(comments(server, p.get("uid"), p.get("type")), p));
            }
        });
        server.route("/remind", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                String uid = p.get("uid");
                int published = unread(posts(server, uid, "passed"));
                int noPass = unread(posts(server, uid, "nopass"));
                int contReply = unread(comments(server, uid, "content"));
                int commReply = unread(comments(server, uid, "reply"));
                Map<String, Object> reply = JokeServer.reply("0", "ok");
                reply.put("allNum", published + noPass + contReply + commReply);
                reply.put("publishedNum", published);
                reply.put("noPassNum", noPass);
                reply.put("contReplyNum", contReply);
                reply.put("commReplyNum", commReply);
                return reply;
            }
        });
    }

    /** The user's jokes in a state ("passed" also takes those with none). */
    static List<JsonObject> posts(JokeServer server, String uid, String state) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : server.list("jokes")) {
            JsonObject joke = e.getAsJsonObject();
            String jokeState = joke.has("state") ? JokeServer.str(joke, "state") : "passed";
            if (uid.equals(JokeServer.str(joke, "Uid")) && state.equals(jokeState)) {
                out.add(joke);
            }
        }
        return out;
    }

    /**
     * "content": others' comments on the user's jokes; "reply": the replies under the user's
     * comments. Each gets content_content, the text it answers.
     */
    static List<JsonObject> comments(JokeServer server, String uid, String type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : server.list("comments")) {
            JsonObject comment = e.getAsJsonObject();
            JsonObject joke = server.joke(JokeServer.str(comment, "content_id"));
            boolean mine = uid.equals(JokeServer.str(comment, "Uid"));
            if ("reply".equals(type) && mine && comment.has("Respond")) {
                for (JsonElement r : comment.getAsJsonArray("Respond")) {
                    r.getAsJsonObject().addProperty("content_content", JokeServer.str(comment, "Content"));
                    out.add(r.getAsJsonObject());
                }
            } else if ("content".equals(type) && !mine && joke != null && uid.equals(JokeServer.str(joke, "Uid"))) {
                comment.addProperty("content_content", JokeServer.str(joke, "Content"));
                out.add(comment);
            }
        }
        return out;
    }

    private static int unread(List<JsonObject> items) {
        int n = 0;
        for (JsonObject item : items) {
            n += item.has("isRead") ? 0 : 1;
        }
        return n;
    }

    /** The items of a listed page are read. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> read(Map<String, Object> page) {
        for (JsonObject item : (List<JsonObject>) page.get("items")) {
            item.addProperty("isRead", 1);
        }
        return page;
    }
}
