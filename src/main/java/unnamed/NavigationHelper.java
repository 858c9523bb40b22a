package unnamed;

import android.app.Activity;
import android.support.v4.app.NavUtils;

public class NavigationHelper {
    /** Up: back to the parent screen declared for the activity. */
    public static void navigateUp(Activity activity) {
        NavUtils.navigateUpFromSameTask(activity);
    }
}
