/*
 * Reads the stored theme mode, maps it to a style and caches the night-mode flag in ThemeUtil.
 */
package unnamed;

import android.content.Context;

import com.zenravio.joke.R;

public class ThemeHelper {
    /** The theme that the stored night-mode setting selects. */
    public static int getThemeRes(Context context) {
        // A missing mode reads as 0, the default theme; only 1 selects night.
        int mode = context.getSharedPreferences(PrefKeys.THEME_PREFS, Context.MODE_PRIVATE).getInt(PrefKeys.THEME_MODE, 0);
        ThemeUtil.isNightMode = mode == 1;
        return ThemeUtil.isNightMode ? R.style.AppTheme_Night : R.style.AppTheme_Default;
    }
}
