package unnamed;

import android.view.MotionEvent;

public class MotionEventHelper {
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }

    public static int getActionIndex(MotionEvent event) {
        return event.getActionIndex();
    }
}
