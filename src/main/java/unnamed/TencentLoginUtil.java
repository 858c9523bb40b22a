package unnamed;

import android.content.Context;

/** The QQ session: signed in while "token_info" holds a token. */
public class TencentLoginUtil {
    public static boolean isLoggedIn(Context context) {
        // Only the token's presence counts; expires_in is not checked.
        return context.getSharedPreferences("token_info", Context.MODE_PRIVATE).getString("accessToken", null) != null;
    }
}
