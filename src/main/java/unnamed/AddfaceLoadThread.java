/*
 * Runs off the UI thread. It copies each name Addface lists from assets/images into a faces folder
 * under the cache directory. It then posts message 0, carrying the list of file paths, to
 * Addface's handler, which builds the grid from it.
 */
package unnamed;

import com.zenravio.joke.contribute.Addface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Copies the faces out of assets/images into files (a post takes picture files) and hands their paths to the handler. */
public class AddfaceLoadThread extends Thread {
    private final Addface addface;

    public AddfaceLoadThread(Addface addface) {
        this.addface = addface;
    }

    @Override
    public void run() {
        File dir = new File(addface.getCacheDir(), "faces");
        dir.mkdirs();
        Addface.setCurrentPath(addface, dir.getPath());
        List<String> paths = new ArrayList<String>();
        List<String> names = Addface.getAssetImages(addface);
        // A null name list makes the loop run zero times, so the handler still gets a message,
        // with an empty list.
        for (int i = 0; names != null && i < names.size(); i++) {
            File file = new File(dir, names.get(i));
            try {
                // Files copied on an earlier run are reused as they are, so only the first load
                // does the copying.
                if (!file.exists()) {
                    InputStream in = addface.getAssets().open("images/" + names.get(i));
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                }
                paths.add(file.getPath());
            } catch (IOException e) {
                Logger.debug("AddfaceLoadThread", names.get(i) + ": " + e);
            }
        }
        addface.handler.obtainMessage(0, paths).sendToTarget();
    }
}
