package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.review.Review_Activity;

/**
 * One image load of a review page: its progress shows until the file comes; the image goes in
 * only while the page still waits for that file (the image layout's tag).
 */
public class ReviewImageLoadListener implements ImageFetcher.Listener {
    private final String imgFile;
    private final View imgLayout;
    private final ImageView img;
    private final ProgressBar progressBar;

    public ReviewImageLoadListener(Review_Activity host, String imgFile, View imgLayout, ImageView img,
            ProgressBar progressBar, JokeListInfo joke) {
        this.imgFile = imgFile;
        this.imgLayout = imgLayout;
        this.img = img;
        this.progressBar = progressBar;
        // The progress bar shows from the moment this listener is created.
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onLoaded(String url, String path) {
        // The layout's tag names the file its page waits for. A page reused for another joke drops
        // this late result and keeps its own progress bar.
        if (!imgFile.equals(imgLayout.getTag())) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // A null path hides the progress bar but leaves the image as it was.
        if (path != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
