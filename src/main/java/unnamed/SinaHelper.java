package unnamed;

import android.content.Context;

/** Sina Weibo for the contribute screen: signed in while "sp_sina" holds a token. */
public class SinaHelper {
    public static boolean isAuthorized(Context context) {
        return SinaSession.isLoggedIn(context);
    }

    /** Posts content, with the picture at imagePath ("null" for none), as the signed-in user. */
    public static void share(Context context, String imagePath, String content, SinaAuth.Listener listener) {
        // The token is null when signed out.
        String token = context.getSharedPreferences("sp_sina", Context.MODE_PRIVATE).getString("access_token", null);
        // The string "null" and null itself both reach SinaAuth as no picture.
        SinaAuth.update(token, content, "null".equals(imagePath) ? null : imagePath, listener);
    }
}
