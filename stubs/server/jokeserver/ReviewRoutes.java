package jokeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Review: the queue of posted jokes still "pending" (those after "after", leaving out the ones uid
 * voted on) and the votes; a joke with "review_threshold" ok votes (type 1) is "passed" into the feed.
 */
class ReviewRoutes {
    static void register(JokeServer server) {
        server.route("/review/list", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                List<JsonObject> queue = new ArrayList<JsonObject>();
                boolean after = p.get("after") == null;
                for (JsonElement e : server.list("jokes")) {
                    JsonObject joke = e.getAsJsonObject();
                    String jid = JokeServer.str(joke, "Jid");
                    if (after && "pending".equals(JokeServer.str(joke, "state")) && votes(server, jid, p.get("uid"), null) == 0) {
                        queue.add(joke);
                    }
                    after |= jid.equals(p.get("after"));
                }
                return server.page(queue, p);
            }
        });
        server.route("/review/vote", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                JsonObject joke = server.joke(p.get("jid"));
                if (joke == null || p.get("uid") == null) {
                    return JokeServer.reply("1", "no such joke");
                }
                JsonObject vote = new JsonObject();
                vote.addProperty("jid", p.get("jid"));
                vote.addProperty("uid", p.get("uid"));
                vote.addProperty("type", p.get("type"));
                server.list("review_votes").add(vote);
                if (votes(server, p.get("jid"), null, "1") >= server.data.get("review_threshold").getAsInt()) {
                    joke.addProperty("state", "passed");
                }
                return JokeServer.reply("0", "ok");
            }
        });
    }

    /** The votes on jid, by uid and of type when they are given. */
    private static int votes(JokeServer server, String jid, String uid, String type) {
        int n = 0;
        for (JsonElement e : server.list("review_votes")) {
            JsonObject v = e.getAsJsonObject();
            if (jid.equals(JokeServer.str(v, "jid")) && (uid == null || uid.equals(JokeServer.str(v, "uid")))
                    && (type == null || type.equals(JokeServer.str(v, "type")))) {
                n++;
            }
        }
        return n;
    }
}
