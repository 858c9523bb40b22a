package unnamed;

import android.os.Environment;

import com.zenravio.joke.contribute.Photo;

/** Scans path (the phone's storage when null) for folders holding pictures. */
public class PhotoScanThread extends Thread {
    private final Photo photo;
    private final String path;

    public PhotoScanThread(Photo photo, String path) {
        this.photo = photo;
        this.path = path;
    }

    @Override
    public void run() {
        // A null path falls back to the external storage root. The scan itself runs on this
        // thread, off the main one.
        Photo.scanFrom(photo, path != null ? path : Environment.getExternalStorageDirectory().getPath());
    }
}
