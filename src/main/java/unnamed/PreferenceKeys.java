package unnamed;

/** Preference files of the system settings screen; the night mode is the one shared setting. */
public class PreferenceKeys {
    /**
     * Taken from PrefKeys so the settings screen reads the same night-mode file and key.
     */
    public static final String SETTINGS_PREFERENCES = PrefKeys.THEME_PREFS;
    public static final String NIGHT_MODE = PrefKeys.NIGHT_MODE;
    public static final String PUSH_PREFERENCES = "push";
    public static final String CACHE_PREFERENCES = "cache";
}
