package unnamed;

import com.google.gson.JsonParser;
import com.zenravio.joke.setting.Weiboweixin;

/** Keeps the screen name of the user just signed in and tells LoginHandler. */
public class UserInfoCallback implements SinaUserApi.RequestListener {
    private final Weiboweixin ac;

    public UserInfoCallback(Weiboweixin ac) {
        this.ac = ac;
    }

    @Override
    public void onComplete(String response) {
        // Expects a JSON object with a string screen_name; any other response throws here, and
        // nothing is stored or sent.
        String name = JsonParser.parseString(response).getAsJsonObject().get("screen_name").getAsString();
        // commit writes synchronously, so the name is stored before LoginHandler is told.
        ac.sinaPrefs.edit().putString("screen_name", name).commit();
        ac.loginHandler.sendEmptyMessage(0);
    }
}
