package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/** The system settings' image loader; the screen uses only its cache, to clear it. */
public class ImageLoader {
    private CacheParams cacheParams;

    /**
     * Neither argument is kept; only the parameters given to addCache matter.
     */
    public ImageLoader(Context context, int imageSize) {
    }

    public void addCache(FragmentManager fragmentManager, CacheParams params) {
        cacheParams = params;
    }

    /** Deletes the cached image files. */
    public void clearCache() {
        // addCache must have been called first, or cacheParams is null here.
        CacheManager.getInstance().clear(cacheParams.dir);
    }
}
