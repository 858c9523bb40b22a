package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent QQ SDK's sign-in (outside service, not rebuilt): login signs in at once
 * the account named in user (what its login page is given); user info answers that account.
 */
public class TencentAuth {
    public interface Listener {
        void onComplete(JSONObject values);
    }

    /** The account the login page signs in as. */
    public static String user = "qq_user";
    private static TencentAuth instance;
    private String openId;

    public static synchronized TencentAuth getInstance(String appId, Context context) {
        if (instance == null) {
            instance = new TencentAuth();
        }
        return instance;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public void login(Activity activity, String scope, Listener listener) {
        openId = "openid-" + user;
        Map<String, String> values = new HashMap<String, String>();
        values.put("openid", openId);
        values.put("access_token", "qq-token-" + user);
        values.put("expires_in", "7776000");
        listener.onComplete(new JSONObject(values));
    }

    public void getUserInfo(Listener listener) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("nickname", openId.substring("openid-".length()));
        listener.onComplete(new JSONObject(values));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
