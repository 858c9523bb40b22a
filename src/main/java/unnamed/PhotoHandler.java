package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenravio.joke.contribute.Photo;

/** what 0: a folder found by the scan (obj its AlbumInfo) gets its row. */
public class PhotoHandler extends Handler {
    private final Photo photo;

    public PhotoHandler(Photo photo) {
        this.photo = photo;
    }

    /**
     * Only what 0 is handled and other messages are dropped. obj must be an AlbumInfo or the cast
     * throws.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Photo.addItemFrom(photo, (AlbumInfo) msg.obj);
        }
    }
}
