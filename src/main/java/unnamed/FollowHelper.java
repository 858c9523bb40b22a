/*
 * A lazily created singleton that asks SinaUserApi, using the screen's Sina client, to follow the
 * official account. The result goes to the screen's weiboHandler, and SinaSession.following is
 * kept in step with it.
 */
package unnamed;

import com.google.gson.JsonParser;
import com.zenravio.joke.setting.Weiboweixin;

/** Follows the official account for the Sina Weibo user signed in; a refused follow shows as not followed. */
public class FollowHelper {
    private static FollowHelper instance;

    public static synchronized FollowHelper getInstance() {
        if (instance == null) {
            instance = new FollowHelper();
        }
        return instance;
    }

    public void follow(final Weiboweixin ac) {
        // Set before the request, so the session reads as following while the call is pending; it
        // is reset only when the reply carries an error.
        SinaSession.following = true;
        new SinaUserApi(ac.createSinaClient()).follow(SinaSession.officialAccount, new SinaUserApi.RequestListener() {
            public void onComplete(String response) {
                // The reply must parse as a JSON object; any "error" member counts as a refused
                // follow.
                if (JsonParser.parseString(response).getAsJsonObject().has("error")) {
                    ac.weiboHandler.sendEmptyMessage(WeiboHandler.NOT_FOLLOWED);
                    SinaSession.following = false;
                } else {
                    ac.weiboHandler.sendEmptyMessage(WeiboHandler.FOLLOW_DONE);
                }
            }
        });
    }
}
