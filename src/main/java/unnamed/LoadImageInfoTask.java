/*
 * Drives the splash screen's image refresh. It shows the stored bitmap first on the UI thread and
 * fetches the current loading-image info in the background. It downloads the image only when it
 * has changed, then goes on to load the app config.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zenravio.joke.Loading;
import com.zenravio.joke.entity.LoadingImageInfo;
import com.zenravio.joke.entity.OnlineResponse;

/** Shows the cached loading image, then asks the server for the current one and the app config. */
public class LoadImageInfoTask extends AsyncTask<Void, Void, LoadingImageInfo> {
    private final Loading ac;

    public LoadImageInfoTask(Loading ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        Bitmap bitmap = Loading.getLoadingBitmap(ac);
        if (bitmap != null) {
            Loading.getLoadingImage(ac).setImageBitmap(bitmap);
        }
    }

    @Override
    protected LoadingImageInfo doInBackground(Void... params) {
        OnlineResponse<LoadingImageInfo> reply = AppDataManager.getInstance().loadLoadingImageInfo();
        // Only the first item counts. A null reply, null items or an empty list give null, which
        // skips the download.
        return reply == null || reply.items == null || reply.items.isEmpty() ? null : reply.items.get(0);
    }

    @Override
    protected void onPostExecute(LoadingImageInfo info) {
        if (info != null && Loading.isImageChanged(ac, info)) {
            Loading.downloadImage(ac, info);
        }
        // This runs whether or not the image info came back, so a failed fetch never holds up the
        // config load.
        Loading.loadAppConfig(ac);
    }
}
