/*
 * Builds a BindAppInfo holding only the given url as its download url. On the main thread it makes
 * that info BindAppService's pending app and starts the apk download with an ApkDownloadCallback.
 */
package unnamed;

import android.os.AsyncTask;

import com.zenravio.joke.bindApp.BindAppService;
import com.zenravio.joke.entity.BindAppInfo;

/** Makes the new version at the upgrade url the pending app and downloads it. */
public class FetchAppInfoTask extends AsyncTask<String, Void, BindAppInfo> {
    private final BindAppService service;

    public FetchAppInfoTask(BindAppService service) {
        this.service = service;
    }

    @Override
    protected BindAppInfo doInBackground(String... urls) {
        // No request is made here; only urls[0] is used and any further arguments are ignored.
        BindAppInfo info = new BindAppInfo();
        info.setDownloadUrl(urls[0]);
        return info;
    }

    @Override
    protected void onPostExecute(BindAppInfo info) {
        BindAppService.pendingApp = info;
        service.downloadApk(info.getDownloadUrl(), new ApkDownloadCallback(service));
    }
}
