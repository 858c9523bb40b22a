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
        ImageDetailActivity a = activity;
        String keyword = ImageDetailActivity.isSearch(a) ? ImageDetailActivity.getEncodedKeyword(a) : null;
        Object reply = ImageDetailActivity.getDataManager(a).loadDetailPage(page, ImageDetailActivity.getPageSize(a), ImageDetailActivity.isFav(a), keyword);
        ImageDetailActivity.getHandler(a).obtainMessage(ImageDetailHandler.PAGE_LOADED, reply).sendToTarget();
    }
}
