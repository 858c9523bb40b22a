package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the analytics SDK: keeps the page and session events it is given. */
public class StatAgent {
    public static final List<String> events = new ArrayList<String>();

    public static void init(Context context) {
        events.add("init " + context.getClass().getSimpleName());
    }

    public static void recordPage(Context context, String page) {
        events.add("page " + page);
    }

    public static void onResume(Context context) {
        events.add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        events.add("pause " + context.getClass().getSimpleName());
    }
}
