/*
 * Runs the Sina Weibo and QQ sign-in flows for the Idset screen. Each flow raises the screen's
 * static linking flag, sets up the SDK object on the screen and authorises, then stores the tokens
 * in preferences. It then asks for the user's name, stores it, lowers the flag and marks the row
 * signed in through showSignedIn.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zenravio.joke.R;
import com.zenravio.joke.setting.Idset;

import org.json.JSONObject;

/** Signs Idset in to Sina Weibo and QQ through their SDKs, keeps the tokens and shows the account on its row. */
public class LoginHelper {
    private final Idset ac;

    public LoginHelper(Idset ac) {
        this.ac = ac;
    }

    public void loginSina() {
        // The flag stays raised for the whole flow and is lowered on the UI thread only after the
        // screen name has been fetched.
        Idset.sinaLinking = true;
        ac.initSinaAuth();
        ac.sinaWeibo.authorize(ac, new SinaWeibo.AuthListener() {
            public void onComplete(Bundle values) {
                String token = values.getString("access_token");
                String expiresIn = values.getString("expires_in");
                // Token, lifetime and uid are committed before the profile call, so they are kept
                // even if that call never completes.
                ac.sinaPrefs.edit().putString("access_token", token).putString("expires_in", expiresIn)
                        .putString("uid", values.getString("uid")).commit();
                new SinaUserApi(new SinaClient(token, expiresIn)).fetchUser(values.getString("uid"), new SinaUserApi.RequestListener() {
                    public void onComplete(String response) {
                        // The profile reply is JSON, and its screen_name field is read with Gson
                        // and stored next to the token.
                        final String name = JsonParser.parseString(response).getAsJsonObject().get("screen_name").getAsString();
                        ac.sinaPrefs.edit().putString("screen_name", name).commit();
                        // The name is stored in the callback itself, but the flag and the views
                        // are changed through runOnUiThread.
                        ac.runOnUiThread(new Runnable() {
                            public void run() {
                                Idset.sinaLinking = false;
                                showSignedIn(ac.sinaLayout, ac.sinaText, ac.sinaName, name);
                            }
                        });
                    }
                });
            }
        });
    }

    public void loginQQ() {
        Idset.qqLinking = true;
        ac.initTencent();
        ac.tencentAuth.login(ac, "all", new TencentAuth.Listener() {
            public void onComplete(JSONObject values) {
                // QQ tokens go to their own token_info preference file, and optString gives an
                // empty string for any missing field.
                final SharedPreferences tokens = ac.getSharedPreferences("token_info", Context.MODE_PRIVATE);
                tokens.edit().putString("accessToken", values.optString("access_token"))
                        .putString("expires_in", values.optString("expires_in")).putString("openid", values.optString("openid")).commit();
                ac.tencentAuth.getUserInfo(new TencentAuth.Listener() {
                    public void onComplete(JSONObject info) {
                        tokens.edit().putString("nickname", info.optString("nickname")).commit();
                        // Unlike the Sina path, these updates run directly in the user-info
                        // callback and are not posted to the UI thread.
                        Idset.qqLinking = false;
                        showSignedIn(ac.qqLayout, ac.qqText, ac.qqName, info.optString("nickname"));
                    }
                });
            }
        });
    }

    private static void showSignedIn(RelativeLayout layout, TextView text, TextView nameView, String name) {
        layout.setBackgroundResource(R.drawable.logout);
        text.setText("注销");
        // Names longer than 8 characters are cut: "abcdefghij" shows as "abcdefgh...".
        nameView.setText(name.length() > 8 ? name.substring(0, 8) + "..." : name);
    }
}
