/*
 * Copies the image file that the viewer activity has already cached into the user's save folder,
 * then reports the result in a toast. The cache directory, cache key and image URL all come from
 * static accessors on the activity. The copy takes its name from the cache key and its extension
 * from the URL.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.newjoke.ImageViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Saves a copy of the cached image into the save folder of the settings. */
public class ViewerSaveClickListener implements View.OnClickListener {
    private final ImageViewerActivity activity;

    public ViewerSaveClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The folder comes from the "saveDirectory_String" preference. When that key is unset, the
        // default is a ColdJoke/image folder on external storage.
        String dir = activity.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).getString("saveDirectory_String",
                Environment.getExternalStorageDirectory() + "/ColdJoke/image");
        String url = ImageViewerActivity.getImageUrl(activity);
        // The extension runs from the URL's last '.' to its end. For example, ".../files/j3_o.png"
        // yields ".png", so the copy is named cacheKey + ".png".
        File copy = new File(dir, ImageViewerActivity.getCacheKey(activity) + url.substring(url.lastIndexOf('.')));
        try {
            // The result of mkdirs is ignored. If the folder still does not exist, opening the
            // output stream below throws a FileNotFoundException, which is an IOException and so
            // reaches the failure toast.
            copy.getParentFile().mkdirs();
            InputStream in = new FileInputStream(new File(ImageViewerActivity.getImageCacheDir(activity), ImageViewerActivity.getCacheKey(activity)));
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop. Each pass writes only the n
            // bytes it just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            Toast.makeText(activity, activity.getString(R.string.viewer_saved, copy.getPath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any IOException from opening, reading or writing the file shows the generic failure
            // message.
            Toast.makeText(activity, R.string.detail_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
