package unnamed;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;

/** Collects or uncollects the joke shown on the server and hands the outcome to the handler. */
public class ImageDetailCollectStatusThread extends Thread {
    private final ImageDetailActivity activity;

    public ImageDetailCollectStatusThread(ImageDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ImageDetailActivity a = activity;
        JokeListInfo joke = (JokeListInfo) ImageDetailActivity.getJokes(a).get(ImageDetailActivity.getPosition(a));
        boolean ok = ImageDetailActivity.getHelper(a).toggleCollect(ImageDetailActivity.getDataManager(a), joke);
        ImageDetailActivity.getHandler(a).obtainMessage(ok ? ImageDetailHandler.COLLECTED : ImageDetailHandler.COLLECT_FAILED, joke).sendToTarget();
    }
}
