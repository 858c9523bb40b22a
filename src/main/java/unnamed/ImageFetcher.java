package unnamed;

import com.zenravio.base.App;

import java.io.File;

/**
 * Fetches an image into the cache and tells a listener where the file is. A bare file name is an
 * image of the joke server.
 */
public class ImageFetcher {
    private static ImageFetcher instance;

    public interface Listener {
        /** path is null when the image could not be fetched. */
        void onLoaded(String url, String path);
    }

    public static synchronized ImageFetcher getInstance() {
        if (instance == null) {
            instance = new ImageFetcher();
        }
        return instance;
    }

    public void load(final String urlOrName, final Listener listener) {
        final String url = urlOrName.startsWith("http") ? urlOrName : ApiConfig.SERVER_URL + "/images/" + urlOrName;
        final String path = ImageCache.getInstance().getCachePath(url);
        ThreadUtil.run(new Runnable() {
            public void run() {
                final boolean ok = new File(path).exists() || AppDataManager.getInstance().download(url, new File(path));
                App.runOnMain(new Runnable() {
                    public void run() {
                        listener.onLoaded(urlOrName, ok ? path : null);
                    }
                });
            }
        });
    }
}
