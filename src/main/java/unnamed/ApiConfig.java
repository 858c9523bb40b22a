package unnamed;

/** Where the joke server is: the "joke.server" system property, else this machine. */
public class ApiConfig {
    /**
     * Read once when the class loads; changing the property later has no effect.
     */
    public static final String SERVER_URL = System.getProperty("joke.server", "http://127.0.0.1:8765");
}
