package unnamed;

import com.zenravio.joke.contribute.Phone_photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Finds which of the folder's pictures are still there and hands the grid's adapter to the handler. */
public class PhonePhotoScanThread extends Thread {
    private final Phone_photo photo;

    public PhonePhotoScanThread(Phone_photo photo) {
        this.photo = photo;
    }

    @Override
    public void run() {
        List<String> paths = new ArrayList<String>();
        List<String> data = Phone_photo.getDataPaths(photo);
        if (data != null) {
            for (String path : data) {
                // Paths whose file no longer exists are dropped. A null list gives an empty grid.
                if (new File(path).isFile()) {
                    paths.add(path);
                }
            }
        }
        // The adapter is sent even when empty, so the grid is always set.
        photo.handler.obtainMessage(0, new PhonePhotoAdapter(photo, paths)).sendToTarget();
    }
}
