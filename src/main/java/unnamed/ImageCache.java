package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenravio.base.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Image files kept under the app's cache folder, named by the hash of their URL. */
public class ImageCache {
    private static ImageCache instance;

    public interface Listener {
        void onDownloaded(String path, boolean ok);
    }

    /**
     * Created lazily; synchronized so that every thread gets the same instance.
     */
    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public static File getDir() {
        // mkdirs runs on every call, so the folder is made again if it was cleared; its result is
        // not checked.
        File dir = new File(App.getInstance().getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }

    public String getCachePath(String url) {
        // The name is the url's hashCode in decimal, with a minus sign when negative; equal urls
        // always map to the same file.
        return new File(getDir(), "" + url.hashCode()).getPath();
    }

    /** Downloads url into path (unless it is there) on a worker thread and tells the listener on the main thread. */
    public void download(final String path, final String url, final Listener listener) {
        ThreadUtil.run(new Runnable() {
            public void run() {
                // An existing file counts as done, without reading it. The listener is always
                // called, with ok false when the download failed.
                final boolean ok = new File(path).exists() || AppDataManager.getInstance().download(url, new File(path));
                App.runOnMain(new Runnable() {
                    public void run() {
                        listener.onDownloaded(path, ok);
                    }
                });
            }
        });
    }

    /** The cached bitmap of url, downloading it first when it is not cached. */
    public static Bitmap loadBitmap(String url, Context context) {
        String path = getInstance().getCachePath(url);
        if (!new File(path).exists() && !AppDataManager.getInstance().download(url, new File(path))) {
            // Null when the file is missing and cannot be fetched; decodeFile also returns null
            // for a file it cannot decode.
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static void saveBitmap(String name, Bitmap bitmap) throws IOException {
        // Same folder as the url files, under the name given, replacing any file of that name; PNG
        // ignores the quality value.
        FileOutputStream out = new FileOutputStream(new File(getDir(), name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
