package unnamed;

import com.zenravio.joke.setting.Weiboweixin;

/** Loads the accounts to follow for the list; signed in to Sina Weibo, then checks whether the official account is followed. */
public class FetchFollowersThread extends Thread {
    private final Weiboweixin ac;

    public FetchFollowersThread(Weiboweixin ac) {
        this.ac = ac;
    }

    @Override
    public void run() {
        // The list is always sent first, whether or not the user is signed in.
        ac.listHandler.obtainMessage(0, AppDataManager.getInstance().loadFollowList()).sendToTarget();
        if (SinaSession.isLoggedIn(ac)) {
            // Runs on this thread, after the list has been posted.
            ac.fetchFollowers();
        }
    }
}
