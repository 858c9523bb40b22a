/*
 * A connectivity broadcast receiver tied to the context it was built with. The static register and
 * unregister methods attach it to and detach it from CONNECTIVITY_ACTION broadcasts on that
 * context. Each broadcast either shows a no-network toast or runs the reconnect callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.zenravio.joke.R;

/**
 * Watches the network while registered: says so when it is lost, and runs onConnected (if any)
 * when it comes back.
 */
public class NetworkMonitor extends BroadcastReceiver {
    private final Context context;
    private final Runnable onConnected;

    public NetworkMonitor(Context context, Runnable onConnected) {
        this.context = context;
        this.onConnected = onConnected;
    }

    public static void register(NetworkMonitor monitor) {
        monitor.context.registerReceiver(monitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Must follow a register call on the same monitor; Android throws IllegalArgumentException
     * when unregistering a receiver that is not registered.
     */
    public static void unregister(NetworkMonitor monitor) {
        monitor.context.unregisterReceiver(monitor);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The connection is checked against the broadcast's context, and the callback runs on
        // every connected broadcast, not only the first.
        if (!IntentUtil.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.toast_non_available_network, Toast.LENGTH_SHORT).show();
        } else if (onConnected != null) {
            onConnected.run();
        }
    }
}
