/*
 * Lazily made single instance giving each cache kind's folder.
 */
package unnamed;

import java.io.File;

/** Where each kind of cached file lives. */
public class CacheDirManager {
    private static CacheDirManager instance;

    public static synchronized CacheDirManager getInstance() {
        if (instance == null) {
            instance = new CacheDirManager();
        }
        return instance;
    }

    /**
     * ImageCache's folder for any type; IMAGE is the only CacheType.
     */
    public File getDir(CacheType type) {
        return ImageCache.getDir();
    }
}
