package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenravio.joke.Loading;

import java.util.Map;

/** Stores the server's app config (int values) in the prefs ConfigHelper reads. */
public class AppConfigTask implements Runnable {
    private final Loading ac;

    public AppConfigTask(Loading ac) {
        this.ac = ac;
    }

    public void run() {
        JsonObject reply = AppDataManager.getInstance().loadAppConfig();
        if (reply == null || !reply.has("config")) {
            return;
        }
        SharedPreferences.Editor editor = ac.getSharedPreferences(PrefKeys.CONFIG_PREFS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, JsonElement> e : reply.getAsJsonObject("config").entrySet()) {
            editor.putInt(e.getKey(), e.getValue().getAsInt());
        }
        editor.commit();
    }
}
