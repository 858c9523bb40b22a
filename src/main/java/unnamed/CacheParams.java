package unnamed;

import android.content.Context;

import java.io.File;

/** Where an ImageLoader keeps its images: a folder of the app's cache. */
public class CacheParams {
    public final File dir;

    public CacheParams(Context context, String name) {
        // A subfolder of the app's cache, which the system may clear when storage runs low.
        dir = new File(context.getCacheDir(), name);
    }

    /** The memory cache's share: none is kept, as the loader keeps its images on disk only. */
    public void setMemoryPercent(Context context, float percent) {
    }
}
