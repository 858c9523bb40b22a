/*
 * Reads the boolean following inside the reply's "source" object and stores it under "following"
 * in the given preferences. It then posts FOLLOWED or NOT_FOLLOWED to the screen's weiboHandler.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.JsonParser;
import com.zenravio.joke.setting.Weiboweixin;

/** Whether the user follows the official account: kept in the Sina preferences and shown. */
public class FollowersCallback implements SinaUserApi.RequestListener {
    private final Weiboweixin ac;
    private final SharedPreferences prefs;

    public FollowersCallback(Weiboweixin ac, SharedPreferences prefs) {
        this.ac = ac;
        this.prefs = prefs;
    }

    @Override
    public void onComplete(String response) {
        // A reply without a "source" object or its "following" member throws here, so nothing is
        // stored and no message is sent.
        boolean following = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("source").get("following").getAsBoolean();
        prefs.edit().putBoolean("following", following).commit();
        ac.weiboHandler.sendEmptyMessage(following ? WeiboHandler.FOLLOWED : WeiboHandler.NOT_FOLLOWED);
    }
}
