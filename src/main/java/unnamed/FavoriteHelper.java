package unnamed;

import com.zenravio.joke.desktop.DesktopActivity;

/** The desktop's collect actions; none of its pages collects yet. */
public class FavoriteHelper {
    /**
     * The activity is not kept.
     */
    public FavoriteHelper(DesktopActivity activity) {
    }
}
