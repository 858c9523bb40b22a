package jokeserver;

/** The joke server's routes for one area of the app. */
class AccountRoutes {
    static void register(JokeServer server) {
    }
}
