package jokeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Map;

/** The joke server's routes for push, standing in for the push server: its client-id bindings and the messages waiting, each delivered once. */
class PushRoutes {
    static void register(JokeServer server) {
        server.route("/push/bind", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                server.list("bindings").add(p.get("client_id"));
                return JokeServer.reply("0", "ok");
            }
        });
        // Each message is delivered once.
        server.route("/messages", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                JsonArray messages = server.list("messages");
                ArrayList<Object> items = new ArrayList<Object>();
                for (JsonElement m : messages) {
                    items.add(m.getAsString());
                }
                server.data.add("messages", new JsonArray());
                return JokeServer.ok(items, items.size());
            }
        });
    }
}
