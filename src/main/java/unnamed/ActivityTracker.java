package unnamed;

import android.app.Activity;
import android.util.Log;

/** Page statistics: records which screen the user is on. */
public class ActivityTracker {
    public static String currentPage;

    public static void onResume(Activity activity) {
        onPageEnter(activity);
    }

    public static void onPause(Activity activity) {
        onPageLeave(activity);
    }

    public static void onPageEnter(Activity activity) {
        currentPage = activity.getClass().getSimpleName();
        Log.d("ActivityTracker", "enter " + currentPage);
    }

    public static void onPageLeave(Activity activity) {
        Log.d("ActivityTracker", "leave " + activity.getClass().getSimpleName());
        currentPage = null;
    }
}
