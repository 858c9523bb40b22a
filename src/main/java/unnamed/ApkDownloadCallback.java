/*
 * Forwards ApkDownloadThread's events to BindAppService. Each event calls the matching static
 * helper on the service, with the byte counts for progress; an error sends status message 1.
 */
package unnamed;

import com.zenravio.joke.bindApp.BindAppService;

/** Shows an apk download of BindAppService in its notification. */
public class ApkDownloadCallback implements ApkListener {
    private final BindAppService service;

    public ApkDownloadCallback(BindAppService service) {
        this.service = service;
    }

    public void onStart() {
        BindAppService.showDownloadNotification(service);
    }

    public void onProgress(long currentBytes, long totalBytes) {
        BindAppService.notifyProgress(service, currentBytes, totalBytes);
    }

    public void onComplete() {
        BindAppService.notifyDownloadComplete(service);
    }

    public void onError() {
        BindAppService.sendStatusMessage(service, 1);
    }
}
