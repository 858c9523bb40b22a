package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the share SDK's sender to the bound accounts (outside service, not rebuilt): it
 * keeps each share in sent so a test can read it.
 */
public class ShareSender {
    public static final int CHANNEL_ALL = 0;
    /** Each share: {kind, text, image path, channel}. */
    public static final List<String[]> sent = new ArrayList<String[]>();

    public static void shareText(Context context, String text, int channel) {
        sent.add(new String[] {"text", text, null, "" + channel});
    }

    public static void shareImage(Context context, String path, String text, int channel) {
        sent.add(new String[] {"image", text, path, "" + channel});
    }

    public static void shareGif(Context context, String path, String text, int channel) {
        sent.add(new String[] {"gif", text, path, "" + channel});
    }
}
