package jokeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The joke server's routes for settings: notices, feedback with the replies to it, and the ids of the newest of both. */
class SettingRoutes {
    static void register(JokeServer server) {
        server.route("/notices", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                return server.page(server.list("notices").asList(), p);
            }
        });
        server.route("/feedback", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonElement e : server.list("feedback")) {
                    if (e.getAsJsonObject().get("cid").getAsString().equals(p.get("cid"))) {
                        mine.add(e.getAsJsonObject());
                    }
                }
                return JokeServer.ok(mine, mine.size());
            }
        });
        server.route("/feedback/send", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(server.list("feedback").size() + 1));
                item.addProperty("cid", p.get("cid"));
                item.addProperty("content", p.get("content"));
                item.addProperty("reply", "");
                item.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                server.list("feedback").add(item);
                List<JsonObject> items = new ArrayList<JsonObject>();
                items.add(item);
                return JokeServer.ok(items, 1);
            }
        });
        // The launch's app info: the newest notice (they are newest first) and the newest of the
        // client's feedback that has a reply.
        server.route("/app_info", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                String feedbackId = "";
                for (JsonElement e : server.list("feedback")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("cid").getAsString().equals(p.get("client_id")) && !item.get("reply").getAsString().isEmpty()) {
                        feedbackId = item.get("id").getAsString();
                    }
                }
                Map<String, Object> reply = JokeServer.reply("0", "ok");
                reply.put("board_id", server.list("notices").size() == 0 ? "0" : JokeServer.str(server.list("notices").get(0).getAsJsonObject(), "id"));
                reply.put("feedback_id", feedbackId);
                return reply;
            }
        });
    }
}
