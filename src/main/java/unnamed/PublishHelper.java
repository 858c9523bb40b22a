package unnamed;

import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;

/** The user's posts on the server. */
public class PublishHelper {
    /** One-shot result handlers of the publish flows. */
    public static ActivityResultDispatcher.Callback resultCallback;
    public static ActivityResultDispatcher.Callback tencent;

    private final DesktopActivity activity;

    public PublishHelper(DesktopActivity activity) {
        this.activity = activity;
    }

    /** A page of the user's posts in a review state: "passed" or "nopass". */
    public OnlineResponse<JokeListInfo> loadPosts(String state, int page) {
        // Posts are fetched for this activity's client id. The state and page are passed on as
        // given.
        return AppDataManager.getInstance().loadMyPosts(IntentUtil.getClientId(activity), state, page);
    }
}
