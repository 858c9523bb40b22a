package jokeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Publishing (the post, owned by "uid", joins the review queue as "pending", its pictures kept base64 in "images") and figures. */
class PublishRoutes {
    static void register(JokeServer server) {
        server.route("/publish", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return JokeServer.reply("1", "投稿内容不能为空");
                }
                int jid = 0;
                for (JsonElement e : server.list("jokes")) {
                    jid = Math.max(jid, Integer.parseInt(e.getAsJsonObject().get("Jid").getAsString()));
                }
                JsonArray images = new JsonArray();
                for (int i = 0; p.containsKey("img" + i); i++) {
                    images.add(p.get("img" + i));
                }
                JsonObject joke = new JsonObject();
                joke.addProperty("Jid", String.valueOf(++jid));
                joke.addProperty("Type", images.size() > 0 ? "2" : "1");
                joke.addProperty("Content", content);
                joke.addProperty("Nickname", "游客");
                joke.addProperty("Uid", p.get("uid"));
                joke.addProperty("Comment_count", "0");
                joke.addProperty("Comment_count_c", "0");
                joke.addProperty("is_fav", "0");
                joke.addProperty("Time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                joke.addProperty("parent_id", p.getOrDefault("parent_id", "0"));
                joke.addProperty("state", "pending");
                joke.add("images", images);
                server.list("jokes").add(joke);
                Map<String, Object> reply = JokeServer.reply("0", "ok");
                reply.put("link", "@server/joke?id=" + jid);
                return reply;
            }
        });
        server.route("/figures", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                return server.page(server.list("figures").asList(), p);
            }
        });
    }
}
