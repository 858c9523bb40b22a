/*
 * Worker thread that opens url through the bound service, decodes the stream into a bitmap and
 * reports it, with the url, to the listener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenravio.joke.bindApp.BindAppService;

import java.io.InputStream;

/** Fetches an image through the service and hands it to the listener, if any. */
public class ImageDownloadThread extends Thread {
    private final BindAppService service;
    private final String url;
    private final ImageListener listener;

    public ImageDownloadThread(BindAppService service, String url, ImageListener listener) {
        this.service = service;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        InputStream in = service.openUrlStream(url);
        // A null stream or undecodable data gives a null bitmap, and the listener is still called,
        // on this worker thread rather than the main one.
        Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        if (listener != null) {
            listener.onImage(url, bitmap);
        }
    }
}
