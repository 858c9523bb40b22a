package unnamed;

/** Logger under the other name the app uses; its log is at info level. */
public class LogUtil extends Logger {
    public static void log(String tag, String msg) {
        // Logs through Logger.info with the same tag and message.
        info(tag, msg);
    }
}
