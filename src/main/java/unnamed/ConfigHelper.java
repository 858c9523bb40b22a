package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the app config that Loading fetches into the "config" preferences. */
public class ConfigHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PrefKeys.CONFIG_PREFS, Context.MODE_PRIVATE);
    }

    /** Longest post the server accepts, in characters. */
    public static int getDraftLength(Context context) {
        // 500 until the config has been fetched and stored.
        return prefs(context).getInt("draft_length", 500);
    }

    /** Milliseconds after which a resumed desktop reloads its feed; 0 when none is set. */
    public static int getRefreshInterval(Context context) {
        // 0 when Loading has not stored one yet.
        return prefs(context).getInt("refresh_interval", 0);
    }

    public static boolean isNetworkConnected(Context context) {
        return IntentUtil.isNetworkConnected(context);
    }

    public static void setGuideShown(Context context, boolean shown) {
        // Goes to the loading preferences, not the config ones; commit writes at once on the
        // calling thread.
        context.getSharedPreferences(PrefKeys.LOADING_PREFS, Context.MODE_PRIVATE).edit().putBoolean("guide_shown", shown).commit();
    }
}
