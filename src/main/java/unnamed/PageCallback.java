package unnamed;

import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.MessageRemind;

/** Told by the posts page which of its pages the user has seen: its remind count is cleared. */
public class PageCallback {
    private final DesktopActivity activity;

    public PageCallback(DesktopActivity activity) {
        this.activity = activity;
    }

    /** page 0: published posts, 1: posts that did not pass. */
    public void onPageShown(int page) {
        MessageRemind remind = RemindManager.getInstance().getRemind();
        // With no remind loaded, nothing is cleared, but the screen is still told to redraw.
        if (remind != null) {
            if (page == 0) {
                remind.clearPublishedNum();
            } else {
                remind.clearNoPublishedNum();
            }
        }
        DesktopActivity.onRemindChanged(activity);
    }
}
