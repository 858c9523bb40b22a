/*
 * Reports every message's what code to the server first, and only then acts on that code.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zenravio.joke.bindApp.BindAppService;

/** BindAppService's status messages (0 downloaded, 1 failed, 4 downloading): reports each to the server. */
public class ServiceHandler extends Handler {
    private final BindAppService service;

    public ServiceHandler(BindAppService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        BindAppService.reportDownloadStatus(service, msg.what);
        // Status 4 means the download is still running, so the downloading flag stays set and
        // nothing else changes.
        if (msg.what == 4) {
            return;
        }
        BindAppService.setDownloading(false);
        // Only success (0) marks the download finished and, if the install dialog is wanted,
        // restarts the service with the "install" action; failure (1) just clears the flag.
        if (msg.what == 0) {
            service.downloadFinished = true;
            if (BindAppService.isShowInstallDialog(service)) {
                service.startService(new Intent(service, BindAppService.class).setAction("install"));
            }
        }
    }
}
