package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Sina Weibo SDK's users and friendships API (outside service, not rebuilt): who
 * follows whom is kept in follows; like the SDK it answers JSON on a worker thread.
 */
public class SinaUserApi {
    public interface RequestListener {
        void onComplete(String response);
    }

    /** Follower name to the names it follows. */
    public static final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
    private final SinaClient client;

    public SinaUserApi(SinaClient client) {
        this.client = client;
    }

    public void fetchUser(String uid, RequestListener listener) {
        answer(listener, "{\"id\":" + JSONObject.quote(uid) + ",\"screen_name\":" + JSONObject.quote(uid) + "}");
    }

    public void fetchFriendship(String source, String target, RequestListener listener) {
        boolean following;
        synchronized (follows) {
            following = follows.containsKey(source) && follows.get(source).contains(target);
        }
        answer(listener, "{\"source\":{\"screen_name\":" + JSONObject.quote(source) + ",\"following\":" + following + "}}");
    }

    /** Makes the signed-in account follow name; without one, refuses as the API does. */
    public void follow(String name, RequestListener listener) {
        String user = client.user();
        if (user == null) {
            answer(listener, "{\"error\":\"auth failed\",\"error_code\":21301}");
            return;
        }
        synchronized (follows) {
            if (!follows.containsKey(user)) {
                follows.put(user, new HashSet<String>());
            }
            follows.get(user).add(name);
        }
        answer(listener, "{\"screen_name\":" + JSONObject.quote(name) + ",\"following\":true}");
    }

    private static void answer(final RequestListener listener, final String response) {
        ThreadUtil.run(new Runnable() {
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
