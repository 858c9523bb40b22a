package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sina Weibo SDK's entry object (OAuth sign-in and status posting; the service
 * can't be had): authorize signs in at once the account SinaWeibo's login page is given, with the
 * token form SinaClient reads; each status posted with a token is kept in statuses for a test to read.
 */
public class SinaAuth {
    public interface Listener {
        void onComplete(Bundle values);
    }

    public static final List<String> statuses = new ArrayList<String>();
    private static SinaAuth instance;

    public static synchronized SinaAuth getInstance(String appKey, String redirectUrl) {
        if (instance == null) {
            instance = new SinaAuth();
        }
        return instance;
    }

    public void authorize(Context context, Listener listener) {
        Bundle values = new Bundle();
        values.putString("access_token", SinaClient.TOKEN_PREFIX + SinaWeibo.user);
        values.putString("expires_in", "86400");
        values.putString("uid", SinaWeibo.user);
        values.putString("userName", SinaWeibo.user);
        listener.onComplete(values);
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public static void update(String token, String status, String imagePath, Listener listener) {
        if (token == null) {
            return;
        }
        statuses.add(status);
        if (listener != null) {
            listener.onComplete(new Bundle());
        }
    }
}
