package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenravio.joke.Loading;
import com.zenravio.joke.entity.APPInfo;

import java.util.Map;

/**
 * Stores the server's app config (int values) in the prefs ConfigHelper reads, and its app info's
 * newest notice and feedback reply ids where SettingActivity and About look for new ones.
 */
public class AppConfigTask implements Runnable {
    private final Loading ac;

    public AppConfigTask(Loading ac) {
        this.ac = ac;
    }

    public void run() {
        APPInfo info = AppDataManager.getInstance().loadAppInfo(IntentUtil.getClientId(ac));
        // Ids are stored only when app info arrived; a failed request keeps the old ones.
        if (info != null) {
            ac.getSharedPreferences(PrefKeys.BOARD_PREFS, Context.MODE_PRIVATE).edit().putString("new_board_id", info.getBoard_id()).commit();
            ac.getSharedPreferences(PrefKeys.ABOUT, Context.MODE_PRIVATE).edit().putString("new_feedback_id", info.getFeedback_id()).commit();
        }
        JsonObject reply = AppDataManager.getInstance().loadAppConfig();
        // With no reply or no config object, the stored config stays as it was.
        if (reply == null || !reply.has("config")) {
            return;
        }
        SharedPreferences.Editor editor = ac.getSharedPreferences(PrefKeys.CONFIG_PREFS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, JsonElement> e : reply.getAsJsonObject("config").entrySet()) {
            // Every config value must be a number, since each is stored with putInt.
            editor.putInt(e.getKey(), e.getValue().getAsInt());
        }
        // One commit for all keys, so readers see the whole new config at once.
        editor.commit();
    }
}
