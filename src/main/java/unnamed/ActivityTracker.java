/*
 * Debug-logs page visits under the tag ActivityTracker. onResume and onPause only delegate to
 * onPageEnter and onPageLeave, which log the activity's simple class name; each activity calls
 * them from its matching lifecycle method.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

/** Page statistics: logs the screens the user enters and leaves. */
public class ActivityTracker {
    public static void onResume(Activity activity) {
        onPageEnter(activity);
    }

    public static void onPause(Activity activity) {
        onPageLeave(activity);
    }

    public static void onPageEnter(Activity activity) {
        Log.d("ActivityTracker", "enter " + activity.getClass().getSimpleName());
    }

    public static void onPageLeave(Activity activity) {
        Log.d("ActivityTracker", "leave " + activity.getClass().getSimpleName());
    }
}
