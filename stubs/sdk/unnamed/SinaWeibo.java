package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo SDK's sign-in (outside service, not rebuilt): authorize signs in
 * at once the account named in user (what its login page is given) with a token naming it.
 */
public class SinaWeibo {
    public interface AuthListener {
        void onComplete(Bundle values);
    }

    /** The account the login page signs in as. */
    public static String user = "weibo_user";
    private static SinaWeibo instance;

    public static synchronized SinaWeibo getInstance(String appKey, String redirectUrl) {
        if (instance == null) {
            instance = new SinaWeibo();
        }
        return instance;
    }

    public void authorize(Context context, AuthListener listener) {
        Bundle values = new Bundle();
        values.putString("access_token", SinaClient.TOKEN_PREFIX + user);
        values.putString("expires_in", "2592000");
        values.putString("uid", user);
        listener.onComplete(values);
    }
}
