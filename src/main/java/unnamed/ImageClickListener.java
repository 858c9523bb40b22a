/*
 * Click handler bound to one image file of a review page: each click starts ImageViewerActivity
 * with that file under the "imageURL" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenravio.joke.newjoke.ImageViewerActivity;
import com.zenravio.joke.review.Review_Activity;

/** Opens a review page's image in ImageViewerActivity. */
public class ImageClickListener implements View.OnClickListener {
    private final Review_Activity host;
    private final String imgFile;

    public ImageClickListener(Review_Activity host, String imgFile) {
        this.host = host;
        this.imgFile = imgFile;
    }

    /**
     * The host activity serves as the intent's context and starts it, and the viewer gets the
     * stored string unchanged.
     */
    public void onClick(View v) {
        Intent intent = new Intent(host, ImageViewerActivity.class);
        intent.putExtra("imageURL", imgFile);
        host.startActivity(intent);
    }
}
