package jokeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Joke detail: a joke by id, the detail screen's pages, collecting, comments and replies. */
class DetailRoutes {
    static void register(JokeServer server) {
        server.route("/detail/joke", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                JsonObject joke = server.joke(p.get("jid"));
                return joke == null ? JokeServer.reply("1", "no such joke") : JokeServer.ok(Collections.singletonList(joke), 1);
            }
        });
        server.route("/detail/page", new JokeServer.Route() {
            public Object handle(Map<String, String> p) throws Exception {
                String keyword = p.containsKey("keyword") ? URLDecoder.decode(p.get("keyword"), "UTF-8") : null;
                List<JsonObject> jokes = new ArrayList<JsonObject>();
                for (JsonObject joke : server.feed(null)) {
                    if ((!p.containsKey("fav") || "1".equals(JokeServer.str(joke, "is_fav")))
                            && (keyword == null || JokeServer.str(joke, "Content").contains(keyword))) {
                        jokes.add(joke);
                    }
                }
                return server.page(jokes, p);
            }
        });
        server.route("/detail/collect", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                JsonObject joke = server.joke(p.get("jid"));
                if (joke == null) {
                    return JokeServer.reply("1", "no such joke");
                }
                joke.addProperty("is_fav", p.get("collect"));
                return JokeServer.reply("0", "ok");
            }
        });
        server.route("/detail/comments", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonElement e : server.list("comments")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("content_id").getAsString().equals(p.get("jid"))) {
                        JsonObject item = entry(c);
                        item.addProperty("contentId", p.get("jid"));
                        item.addProperty("userId", JokeServer.str(c, "Uid"));
                        JsonArray replies = new JsonArray();
                        for (JsonElement r : c.getAsJsonArray("Respond")) {
                            replies.add(entry(r.getAsJsonObject()));
                        }
                        item.add("responses", replies);
                        items.add(item);
                    }
                }
                return JokeServer.ok(items, items.size());
            }
        });
        server.route("/detail/comment", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                JsonObject joke = server.joke(p.get("jid"));
                if (joke == null) {
                    return JokeServer.reply("1", "no such joke");
                }
                JsonObject c = made("c", p);
                c.addProperty("content_id", p.get("jid"));
                c.addProperty("Uid", p.get("uid"));
                c.add("Respond", new JsonArray());
                server.list("comments").add(c);
                joke.addProperty("Comment_count", String.valueOf(Integer.parseInt(JokeServer.str(joke, "Comment_count")) + 1));
                return JokeServer.reply("0", "ok");
            }
        });
        server.route("/detail/replies", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                JsonObject c = comment(server, p.get("cid"));
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonElement r : c == null ? new JsonArray() : c.getAsJsonArray("Respond")) {
                    items.add(entry(r.getAsJsonObject()));
                }
                return JokeServer.ok(items, items.size());
            }
        });
        server.route("/detail/reply", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                JsonObject c = comment(server, p.get("cid"));
                if (c == null) {
                    return JokeServer.reply("1", "no such comment");
                }
                c.getAsJsonArray("Respond").add(made("r", p));
                return JokeServer.reply("0", "ok");
            }
        });
    }

    private static JsonObject comment(JokeServer server, String cid) {
        for (JsonElement e : server.list("comments")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(cid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new comment or reply, as stored, from what was posted. */
    private static JsonObject made(String prefix, java.util.Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", prefix + System.nanoTime());
        o.addProperty("Content", p.get("content"));
        o.addProperty("Nickname", "user" + p.get("uid"));
        o.addProperty("Time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return o;
    }

    /** A stored comment or reply as the detail screens read it. */
    private static JsonObject entry(JsonObject stored) {
        JsonObject o = new JsonObject();
        o.addProperty("id", JokeServer.str(stored, "Id"));
        o.addProperty("content", JokeServer.str(stored, "Content"));
        o.addProperty("nickname", JokeServer.str(stored, "Nickname"));
        o.addProperty("time", JokeServer.str(stored, "Time"));
        return o;
    }
}
