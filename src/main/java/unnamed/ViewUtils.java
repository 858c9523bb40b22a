/*
 * Invalidates the view on the next animation frame instead of at once.
 */
package unnamed;

import android.view.View;

public class ViewUtils {
    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
