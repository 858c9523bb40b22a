/*
 * Closes the photo folder screen when its back button is tapped.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.contribute.Photo;

public class PhotoBackListener implements View.OnClickListener {
    private final Photo photo;

    public PhotoBackListener(Photo photo) {
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        photo.finish();
    }
}
