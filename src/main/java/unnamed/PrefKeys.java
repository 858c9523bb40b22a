package unnamed;

/**
 * Names of the preference files and keys the screens share. The night-mode setting is one int
 * (0 day, 1 night) in one file, whichever screen reads it.
 */
public class PrefKeys {
    public static final String THEME_PREFS = "theme";
    /**
     * An alias of THEME_PREFS, so both names open one file. Changing either would split the
     * night-mode setting across two files.
     */
    public static final String MAIN_PREFS = THEME_PREFS;
    public static final String THEME_MODE = "night_mode";
    /**
     * The same key as THEME_MODE, for the same reason.
     */
    public static final String NIGHT_MODE = THEME_MODE;
    public static final String APP_PREFS = "app";
    public static final String USER_PREFS = "user";
    public static final String CONFIG_PREFS = "config";
    public static final String LOADING_PREFS = "loading";
    public static final String SECONDARY_PREFS = "detail";
    public static final String PREFS_NAME = "cjoke";
    public static final String ABOUT = "about";
    public static final String BOARD_PREFS = "board";
    public static final String REVIEW_PREFS = "review";
    public static final String SEARCH_LIST = "search_list";
}
