package jokeserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The joke server's routes for one area of the app: keyword search, a page at a time. */
class SearchRoutes {
    static void register(JokeServer server) {
        server.route("/search", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject joke : server.feed(null)) {
                    String content = JokeServer.str(joke, "Content");
                    if (content != null && content.contains(p.getOrDefault("keyword", ""))) {
                        found.add(joke);
                    }
                }
                return server.page(found, p);
            }
        });
    }
}
