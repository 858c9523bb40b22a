/*
 * Opens a folder from Photo. The clicked row's tag must be its AlbumInfo; that album's picture
 * paths go to Phone_photo as the "data" string-list extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenravio.joke.contribute.Phone_photo;
import com.zenravio.joke.contribute.Photo;

/** A folder row: opens its pictures in Phone_photo. */
public class AlbumClickListener implements View.OnClickListener {
    private final Photo photo;

    public AlbumClickListener(Photo photo) {
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        AlbumInfo album = (AlbumInfo) v.getTag();
        photo.startActivity(new Intent(photo, Phone_photo.class).putStringArrayListExtra("data", album.imagePaths));
    }
}
