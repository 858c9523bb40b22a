/*
 * Gets the joke's original image, from the cache folder or by download, and then shows it on the
 * detail page on the UI thread.
 */
package unnamed;

import com.zenravio.joke.R;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageOneDetailActivity;

import java.io.File;

/** Downloads the joke's image into the image folder, then shows it on the page. */
public class OneDetailLoadThread extends Thread {
    private final ImageOneDetailActivity activity;
    private final String imgDirPath;

    public OneDetailLoadThread(ImageOneDetailActivity activity, String imgDirPath) {
        this.activity = activity;
        this.imgDirPath = imgDirPath;
    }

    public void run() {
        final JokeListInfo joke = ImageOneDetailActivity.getJokeDetail(activity);
        String url = joke.getOriginalImageUrl();
        // The cached file is named by the decimal hash of the URL, so the same URL maps to the
        // same file. A negative hash gives a name starting with a minus sign.
        final File file = new File(imgDirPath, "" + url.hashCode());
        // A download happens only when the file is missing. If the download returns false, nothing
        // is shown.
        if (file.exists() || ImageOneDetailActivity.getDataManager(activity).download(url, file)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ImageOneDetailActivity.getHelper(activity)
                            .showImage(activity.findViewById(R.id.detail_one_content), file.getPath(), joke.isGif());
                }
            });
        }
    }
}
