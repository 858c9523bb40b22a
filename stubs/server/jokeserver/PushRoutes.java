package jokeserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;

/** The joke server's routes for push, standing in for the push server: its client-id bindings and the messages waiting, each delivered once. */
class PushRoutes {
    static void register(JokeServer server) {
        server.route("/push/bind", p -> {
            server.list("bindings").add(p.get("client_id"));
            return JokeServer.reply("0", "ok");
        });
        // Each message is delivered once.
        server.route("/messages", p -> {
            JsonArray messages = server.list("messages");
            ArrayList<Object> items = new ArrayList<Object>();
            messages.forEach(m -> items.add(m.getAsString()));
            server.data.add("messages", new JsonArray());
            return JokeServer.ok(items, items.size());
        });
    }
}
