package unnamed;

import com.zenravio.joke.desktop.DesktopActivity;

/** The desktop's share flows; none of its pages shares yet. */
public class ShareHelper {
    public ShareHelper(DesktopActivity activity) {
    }
}
