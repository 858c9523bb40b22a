package unnamed;

import java.io.File;

/** Empties the app's cache folders. */
public class CacheManager {
    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /** Deletes the files in dir. */
    public void clear(File dir) {
        // listFiles is null if dir is missing or not a folder, and nothing is deleted. Non-empty
        // subfolders stay.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }
}
