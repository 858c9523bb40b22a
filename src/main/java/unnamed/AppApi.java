package unnamed;

import com.zenravio.joke.entity.BindAppInfo;
import com.zenravio.joke.entity.OnlineResponse;

import java.util.ArrayList;

/** The recommended-app service at AppConfig.dataUrl: the app list and download reports. */
public class AppApi {
    /** Fetches the list on a worker thread and hands it (null on failure) to the callback. */
    public static void fetchBindApps(final String clientId, final String url, final AppDataCallback callback) {
        // The callback is called on the same thread as the request.
        ThreadUtil.run(new Runnable() {
            public void run() {
                OnlineResponse<BindAppInfo> reply = AppDataManager.getInstance().loadBindApps(url, clientId);
                // A failed request or a reply without items gives null, not an empty list.
                callback.onApps(reply == null || reply.items == null ? null : new ArrayList<BindAppInfo>(reply.items));
            }
        });
    }

    public static void reportDownloadStatus(final String clientId, final String url, final String appId, final int status) {
        // The reply is dropped, so a failed report is not retried.
        ThreadUtil.run(new Runnable() {
            public void run() {
                AppDataManager.getInstance().reportDownload(url, clientId, appId, status);
            }
        });
    }
}
