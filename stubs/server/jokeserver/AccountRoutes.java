package jokeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The joke server's routes for accounts and comics: comic pages from an offset, the accounts to follow. */
class AccountRoutes {
    static void register(JokeServer server) {
        server.route("/cartoons", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                JsonArray all = server.list("cartoons");
                int start = Integer.parseInt(p.getOrDefault("start", "0"));
                int end = Math.min(all.size(), start + Integer.parseInt(p.getOrDefault("size", "10")));
                List<JsonElement> items = new ArrayList<JsonElement>();
                for (int i = start; i < end; i++) {
                    items.add(all.get(i));
                }
                return JokeServer.ok(items, all.size());
            }
        });
        server.route("/follows", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                return JokeServer.ok(new ArrayList<Object>(server.list("follows").asList()), server.list("follows").size());
            }
        });
    }
}
