package unnamed;

import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.CommentListInfo;
import com.zenravio.joke.entity.MessageRemind;
import com.zenravio.joke.entity.OnlineResponse;

/** The messages for the user on the server: the remind counts, comments and replies. */
public class MessageHelper {
    private final DesktopActivity activity;

    public MessageHelper(DesktopActivity activity) {
        this.activity = activity;
    }

    public MessageRemind loadRemind() {
        // Both lookups are keyed by IntentUtil.getClientId for this activity.
        return AppDataManager.getInstance().loadRemind(IntentUtil.getClientId(activity));
    }

    /** type "content": comments on the user's posts; "reply": replies to the user's comments. */
    public OnlineResponse<CommentListInfo> loadComments(String type, int page) {
        // The page number is passed straight to the data manager.
        return AppDataManager.getInstance().loadMyComments(IntentUtil.getClientId(activity), type, page);
    }
}
