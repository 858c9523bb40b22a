package jokeserver;

/** The joke server's routes for one area of the app. */
class SettingRoutes {
    static void register(JokeServer server) {
    }
}
