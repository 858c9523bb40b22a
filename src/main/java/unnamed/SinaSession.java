package unnamed;

import android.content.Context;

/** The Sina Weibo session: signed in while "sp_sina" holds a token; the official account and the flags of a link or follow under way. */
public class SinaSession {
    public static final String officialAccount = "冷先森";
    /**
     * Static, so these flags and the session check are shared by every screen for the life of the
     * process.
     */
    public static boolean linking = false;
    public static boolean following = false;

    public static boolean isLoggedIn(Context context) {
        return context.getSharedPreferences("sp_sina", Context.MODE_PRIVATE).getString("access_token", null) != null;
    }
}
