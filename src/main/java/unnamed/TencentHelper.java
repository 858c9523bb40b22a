/*
 * Sends posts to Tencent Weibo and QZone. Each call builds a fresh API instance on the application
 * context, and the QZone share packs its fields into a Bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Tencent Weibo and QZone for the contribute screen: signed in while "token_info" holds a token. */
public class TencentHelper {
    private static final String APP_ID = "YOUR_QQ_APP_ID";

    public static boolean isAuthorized(Context context) {
        return TencentLoginUtil.isLoggedIn(context);
    }

    private static TencentApi api(Context context) {
        // Because the application context is passed, the instance does not reference the caller's
        // activity.
        return TencentApi.createInstance(APP_ID, context.getApplicationContext());
    }

    public static void shareToWeibo(Context context, String content, String url) {
        api(context).addWeibo(content, url);
    }

    public static void shareToQzone(Context context, String imageUrl, String title, String summary,
            String site, String type, String id) {
        Bundle params = new Bundle();
        params.putString("imageUrl", imageUrl);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("site", site);
        params.putString("type", type);
        // The link is the trimmed prefix with the post id appended, so whitespace around the
        // prefix stays out of the URL.
        params.putString("targetUrl", ShareConstants.LINK_PREFIX.trim() + id);
        api(context).shareToQzone(params);
    }
}
