package unnamed;

import com.zenravio.commons.share.Share_Activity;

/** The full-size image is in the cache: a send made while it was downloading goes out now. */
public class ImageDownloadListener implements ImageCache.Listener {
    private final Share_Activity ac;

    public ImageDownloadListener(Share_Activity ac) {
        this.ac = ac;
    }

    @Override
    public void onDownloaded(String path, boolean ok) {
        // Cleared on failure too, so nothing waits on a download that has ended.
        Share_Activity.setDownloadPending(ac, false);
        if (ok && Share_Activity.isSendPending(ac)) {
            // Cleared before sending so the pending send goes out only once.
            Share_Activity.setSendPending(ac, false);
            Share_Activity.send(ac);
        }
    }
}
