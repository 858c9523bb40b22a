package unnamed;

import android.content.Context;

/** Stand-in for the analytics SDK: takes the page and session events and sends them nowhere. */
public class StatAgent {
    public static void init(Context context) {
    }

    public static void recordPage(Context context, String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
