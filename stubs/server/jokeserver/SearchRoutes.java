package jokeserver;

/** The joke server's routes for one area of the app. */
class SearchRoutes {
    static void register(JokeServer server) {
    }
}
