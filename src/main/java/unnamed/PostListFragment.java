package unnamed;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.OnlineResponse;

/** The user's own posts: the published ones, and those that did not pass review. */
public class PostListFragment extends HomeFragment {
    /** One-shot result handlers of the flows this page starts. */
    public static ActivityResultDispatcher.Callback resultCallback;
    public static ActivityResultDispatcher.Callback tencent;

    private final PageCallback callback;

    public PostListFragment(DesktopActivity activity, PageCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    protected int getTitle() {
        return R.string.desktop_publish;
    }

    @Override
    protected int[] getTabs() {
        return new int[] {R.string.desktop_published, R.string.desktop_no_pass};
    }

    @Override
    protected OnlineResponse<?> fetch(int page) {
        // Tab 0 lists the passed posts and any other tab the ones that did not pass. These strings
        // must match what loadPosts sends.
        return DesktopActivity.getPublishHelper(activity).loadPosts(tab == 0 ? "passed" : "nopass", page);
    }

    @Override
    protected void onFirstPage() {
        // Tells the page callback which tab has just shown its first page.
        callback.onPageShown(tab);
    }

    @Override
    protected void open(int position) {
        // The user's own posts are only listed here.
    }
}
