package unnamed;

import com.zenravio.joke.desktop.DesktopActivity;

/**
 * Sets the desktop up: started without a network, it waits for one (the receiver the desktop
 * unregisters when destroyed) and then refreshes the feed and the remind counts.
 */
public class AppInitializer {
    /**
     * Connected at start, nothing is registered. Otherwise the monitor's callback sends message 1
     * to the desktop's UI handler.
     */
    public static void init(final DesktopActivity activity) {
        if (!IntentUtil.isNetworkConnected(activity)) {
            NetworkMonitor receiver = new NetworkMonitor(activity, new Runnable() {
                public void run() {
                    DesktopActivity.getUiHandler(activity).sendEmptyMessage(1);
                }
            });
            NetworkMonitor.register(receiver);
            // Kept on the desktop so it can unregister this receiver when destroyed.
            DesktopActivity.setNetworkReceiver(activity, receiver);
        }
    }
}
