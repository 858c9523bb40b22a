package unnamed;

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
        // Anything starting with "http", https included, is a full URL; e.g. "a.png" becomes
        // SERVER_URL + "/images/a.png".
        String url = urlOrName.startsWith("http") ? urlOrName : ApiConfig.SERVER_URL + "/images/" + urlOrName;
        ImageCache.getInstance().download(ImageCache.getInstance().getCachePath(url), url, new ImageCache.Listener() {
            public void onDownloaded(String path, boolean ok) {
                // Reports the name as passed, not the expanded URL, so callers can match it to
                // their own key.
                listener.onLoaded(urlOrName, ok ? path : null);
            }
        });
    }
}
