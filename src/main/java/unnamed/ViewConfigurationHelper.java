/*
 * Returns the touch slop in pixels, scaled for the screen density.
 */
package unnamed;

import android.view.ViewConfiguration;

public class ViewConfigurationHelper {
    public static int getTouchSlop(ViewConfiguration config) {
        return config.getScaledTouchSlop();
    }
}
