package unnamed;

import com.zenravio.joke.setting.Weiboweixin;

/** Follows the official account for the Sina Weibo user signed in. */
public class FollowHelper {
    private static FollowHelper instance;

    public static synchronized FollowHelper getInstance() {
        if (instance == null) {
            instance = new FollowHelper();
        }
        return instance;
    }

    public void follow(final Weiboweixin ac) {
        SinaSession.following = true;
        new SinaUserApi(ac.createSinaClient()).follow(SinaSession.officialAccount, new SinaUserApi.RequestListener() {
            public void onComplete(String response) {
                ac.weiboHandler.sendEmptyMessage(WeiboHandler.FOLLOW_DONE);
            }
        });
    }
}
