package jokeserver;

import com.google.gson.JsonObject;

import java.util.Map;

/** The joke server's routes for launch: the loading image, the app config, the recommended apps and their download reports. */
class LaunchRoutes {
    static void register(JokeServer server) {
        server.route("/loading_image", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                return JokeServer.ok(server.list("loading_image").asList(), server.list("loading_image").size());
            }
        });
        server.route("/config", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                Map<String, Object> reply = JokeServer.reply("0", "ok");
                reply.put("config", server.data.get("config"));
                return reply;
            }
        });
        server.route("/apps", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                return JokeServer.ok(server.list("bind_apps").asList(), server.list("bind_apps").size());
            }
        });
        server.route("/apps/report", new JokeServer.Route() {
            public Object handle(Map<String, String> p) {
                JsonObject report = new JsonObject();
                report.addProperty("client_id", p.get("client_id"));
                report.addProperty("id", p.get("id"));
                report.addProperty("status", p.get("status"));
                server.list("download_reports").add(report);
                return JokeServer.reply("0", "ok");
            }
        });
    }
}
