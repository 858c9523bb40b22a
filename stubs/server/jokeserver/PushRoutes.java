package jokeserver;

/** The joke server's routes for one area of the app. */
class PushRoutes {
    static void register(JokeServer server) {
    }
}
