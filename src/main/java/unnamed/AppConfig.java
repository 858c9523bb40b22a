package unnamed;

/**
 * Server addresses are built from ApiConfig.SERVER_URL when the class loads.
 */
public class AppConfig {
    /** Comma-separated tags of debug builds; a release build has none. */
    public static String DEBUG_TAGS = "";
    public static String SHARE_APP_TEXT = "我在用冷笑话，每天都有新笑话，快来一起笑吧！";
    public static String SHARE_APP_URL = ApiConfig.SERVER_URL + "/app";
    /** Address of the recommended-app service. */
    public static String dataUrl = ApiConfig.SERVER_URL + "/apps";
}
