package unnamed;

/**
 * A static, unsynchronized holder of the last mode ThemeHelper read.
 */
public class ThemeUtil {
    /** Set from the night-mode setting each time a screen reads its theme. */
    public static boolean isNightMode;
}
