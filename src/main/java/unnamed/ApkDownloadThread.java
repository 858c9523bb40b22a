/*
 * Runs one apk download on its own thread. It opens the url and requires HTTP 200, then streams
 * the body into a file in the external storage app folder, named by the service. It reports start,
 * progress, completion or error to the listener; every exception, a non-200 reply included, ends
 * in a log line and onError.
 */
package unnamed;

import android.os.Environment;

import com.zenravio.joke.bindApp.BindAppService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads an apk into the external "app" folder, telling the listener how far it got. */
public class ApkDownloadThread extends Thread {
    private final BindAppService service;
    private final ApkListener listener;
    private final String url;

    public ApkDownloadThread(BindAppService service, ApkListener listener, String url) {
        this.service = service;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(8000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            // getContentLength gives -1 when the server sends no length; total is then not
            // positive, and no progress is reported.
            long total = conn.getContentLength();
            File dir = new File(Environment.getExternalStorageDirectory(), "app");
            dir.mkdirs();
            // Called only after a 200 reply, so a request that fails at the status check never
            // reports a start.
            listener.onStart();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, service.getFileName(url)));
            byte[] buffer = new byte[8192];
            long done = 0;
            int percent = -1;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                // Progress fires only when the whole percent changes. Example: 512000 of 1024000
                // bytes gives 50 and fires once, while later chunks still at 50 do not; the most
                // is 101 calls.
                if (total > 0 && (int) (100 * done / total) != percent) {
                    percent = (int) (100 * done / total);
                    listener.onProgress(done, total);
                }
            }
            out.close();
            in.close();
            listener.onComplete();
        } catch (Exception e) {
            Logger.info(BindAppService.getTag(), "download " + url + ": " + e);
            listener.onError();
        }
    }
}
