package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.CommentListInfo;
import com.zenravio.joke.entity.OnlineResponse;

/**
 * Comments and replies to the user: comments on the user's posts, and replies to the user's
 * comments. A tap on the title opens the side menu.
 */
public class CommentFragment extends HomeFragment {
    /** One-shot result handlers of the flows this page starts. */
    public static ActivityResultDispatcher.Callback resultCallback;
    /**
     * Second one-shot result handler, kept beside resultCallback.
     */
    public static ActivityResultDispatcher.Callback extraCallback;

    private final TabCallback callback;
    /**
     * Set through setSideMenu after construction; a title tap before that finds it null and
     * throws.
     */
    private SideMenu sideMenu;

    public CommentFragment(DesktopActivity activity, TabCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public void setSideMenu(SideMenu sideMenu) {
        this.sideMenu = sideMenu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from HomeFragment and must hold desktop_title, or the lookup below
        // returns null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.desktop_title).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sideMenu.toggle();
            }
        });
        return view;
    }

    @Override
    protected int getTitle() {
        return R.string.desktop_comment;
    }

    @Override
    protected int[] getTabs() {
        return new int[] {R.string.desktop_comments, R.string.desktop_replies};
    }

    @Override
    protected OnlineResponse<?> fetch(int page) {
        // Tab 0 loads comments on the user's posts ("content"); every other tab loads replies to
        // the user's comments ("reply").
        return DesktopActivity.getMessageHelper(activity).loadComments(tab == 0 ? "content" : "reply", page);
    }

    @Override
    protected void onFirstPage() {
        // Tells the owner which tab has just shown its first page.
        callback.onTabShown(tab);
    }

    @Override
    protected void open(int position) {
        // Comments are only listed here.
    }

    /** Who said what, above the post or comment it answers. */
    @Override
    protected void bind(Object item, TextView text, ImageView image) {
        CommentListInfo comment = (CommentListInfo) item;
        // Two lines, for example "nick：text" and then "// answered text"; the colon is the
        // full-width one.
        text.setText(comment.getNickname() + "：" + comment.getContent() + "\n// " + comment.getContent_content());
    }
}
