package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/** The system's screen brightness setting. */
public class ScreenUtil {
    /** True when the system sets the brightness by itself. */
    public static boolean hasScreenSetting(ContentResolver resolver) {
        // A missing setting counts as manual, so the result is false.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static int getScreenSetting(Context context) {
        // Brightness runs from 0 to 255, and 255 is returned when the setting is missing.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
