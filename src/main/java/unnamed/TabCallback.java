package unnamed;

import com.zenravio.joke.desktop.DesktopActivity;

/**
 * Told by the comment page that a tab's list was shown (the server has marked it seen): the remind
 * counts are fetched again.
 */
public class TabCallback {
    private final DesktopActivity activity;

    public TabCallback(DesktopActivity activity) {
        this.activity = activity;
    }

    public void onTabShown(int tab) {
        // The tab number is ignored; any shown tab fetches all counts again.
        DesktopActivity.runScheduledTask(activity);
    }
}
