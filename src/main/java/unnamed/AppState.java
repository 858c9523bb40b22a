package unnamed;

/** Process-wide state the screens hand to each other. */
public class AppState {
    /**
     * This is static, so it starts true again only in a new process.
     */
    public static boolean pendingUpdateCheck = true;
    /** Id of the joke just published, for the share links. */
    public static String shareId;
}
