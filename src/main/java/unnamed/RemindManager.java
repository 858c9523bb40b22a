package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravio.base.App;
import com.zenravio.joke.entity.MessageRemind;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the latest remind counts from the server, and keyed string stores by slot (slot 7 keeps
 * the draft and the pictures picked for it); the stores live in preference files, so they outlast
 * the process.
 */
public class RemindManager {
    /**
     * Created on first use under the class lock, so every caller shares one instance.
     */
    private static RemindManager instance;
    /**
     * The counts live only in memory, unlike the slot stores below.
     */
    private MessageRemind remind;

    public static synchronized RemindManager getInstance() {
        if (instance == null) {
            instance = new RemindManager();
        }
        return instance;
    }

    public MessageRemind getRemind() {
        return remind;
    }

    public void setRemind(MessageRemind remind) {
        this.remind = remind;
    }

    private SharedPreferences store(int slot) {
        // Each slot is its own file, "remind_" plus the slot number, for example remind_7.
        return App.getInstance().getSharedPreferences("remind_" + slot, Context.MODE_PRIVATE);
    }

    public String getValue(String key, int slot) {
        // Returns null when the key is absent.
        return store(slot).getString(key, null);
    }

    public void put(String key, String value, int slot) {
        // commit writes synchronously on the caller's thread.
        store(slot).edit().putString(key, value).commit();
    }

    public void remove(String key, int slot) {
        store(slot).edit().remove(key).commit();
    }

    public Map<String, String> getAll(int slot) {
        Map<String, String> all = new LinkedHashMap<String, String>();
        for (Map.Entry<String, ?> entry : store(slot).getAll().entrySet()) {
            // Values of other types come back as their String.valueOf text.
            all.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return all;
    }

    public Map<String, String> getMap(int slot) {
        return getAll(slot);
    }
}
