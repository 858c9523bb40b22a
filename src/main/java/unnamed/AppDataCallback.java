package unnamed;

import com.zenravio.joke.bindApp.BindAppService;
import com.zenravio.joke.entity.BindAppInfo;

import java.util.ArrayList;

/** Takes the recommended apps: the first one not installed becomes the service's pending app. */
public class AppDataCallback {
    private final BindAppService service;

    public AppDataCallback(BindAppService service) {
        this.service = service;
    }

    public void onApps(ArrayList<BindAppInfo> apps) {
        // apps is null when the fetch failed; findUninstalledApp receives it as it is.
        BindAppInfo app = service.findUninstalledApp(apps);
        if (app != null) {
            // pendingApp is set before the image load starts.
            BindAppService.pendingApp = app;
            service.loadAppImage(app);
        }
    }
}
