package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat app's share SDK (outside app, not rebuilt): it keeps each share in sent
 * so a test can read it.
 */
public class ThirdPartyShare {
    /** Each share: {kind, text, image path or URL, link, title}. */
    public static final List<String[]> sent = new ArrayList<String[]>();

    public static void shareText(Activity activity, String text) {
        sent.add(new String[] {"text", text, null, null, null});
    }

    public static void shareImage(Activity activity, String text, String path) {
        sent.add(new String[] {"image", text, path, null, null});
    }

    public static void shareLink(Activity activity, String url, String summary, String text, String imageUrl, String kind, String title) {
        sent.add(new String[] {"link", text, imageUrl, url, title});
    }
}
