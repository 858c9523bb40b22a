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
        // The position is read when the thread runs, so a swipe after the tap acts on the joke
        // shown then.
        JokeListInfo joke = (JokeListInfo) ImageDetailActivity.getJokes(activity).get(ImageDetailActivity.getPosition(activity));
        boolean ok = ImageDetailActivity.getHelper(activity).toggleCollect(ImageDetailActivity.getDataManager(activity), joke);
        // The joke goes with the message, so the handler reports on this joke, not on whatever
        // page is shown by then.
        ImageDetailActivity.getHandler(activity).obtainMessage(ok ? ImageDetailHandler.COLLECTED : ImageDetailHandler.COLLECT_FAILED, joke).sendToTarget();
    }
}
