package unnamed;

import com.zenravio.joke.newjoke.ImageDetailActivity;

/** Loads one more page of the list the detail screen was opened from and hands it to the handler. */
public class ImageDetailLoadThread extends Thread {
    private final ImageDetailActivity activity;
    private final String page;

    public ImageDetailLoadThread(ImageDetailActivity activity, String page) {
        this.activity = activity;
        this.page = page;
    }

    public void run() {
        // Only a search passes a keyword; otherwise the keyword is null.
        String keyword = ImageDetailActivity.isSearch(activity) ? ImageDetailActivity.getEncodedKeyword(activity) : null;
        Object reply = ImageDetailActivity.getDataManager(activity).loadDetailPage(page, ImageDetailActivity.getPageSize(activity), ImageDetailActivity.isFav(activity), keyword);
        // Any reply, null included, goes to the handler, which treats null as a failed load that
        // may be retried.
        ImageDetailActivity.getHandler(activity).obtainMessage(ImageDetailHandler.PAGE_LOADED, reply).sendToTarget();
    }
}
