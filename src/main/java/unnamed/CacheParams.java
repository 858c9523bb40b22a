package unnamed;

import android.content.Context;

import java.io.File;

/** Where an ImageLoader keeps its images (a folder of the app's cache) and its memory share. */
public class CacheParams {
    public final File dir;
    /** Memory cache size in KB. */
    public int memorySize;

    public CacheParams(Context context, String name) {
        dir = new File(context.getCacheDir(), name);
    }

    /** Sizes the memory cache to percent of the memory the app may use. */
    public void setMemoryPercent(Context context, float percent) {
        memorySize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
    }
}
