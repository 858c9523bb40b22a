/*
 * Runs on its own thread, sending the push client id to the server and storing it under "clientid"
 * in the receiver's preferences only after an ok reply.
 */
package unnamed;

import com.zenravio.joke.entity.Response;
import com.zenravio.joke.getuireceiver.GexinSdkMsgReceiver;

/** Binds the push client id on the server, then keeps it where IntentUtil.getClientId reads it. */
public class ClientIdBindTask extends Thread {
    private final GexinSdkMsgReceiver receiver;
    private final AppDataManager dataManager;
    private final String clientId;

    public ClientIdBindTask(GexinSdkMsgReceiver receiver, AppDataManager dataManager, String clientId) {
        this.receiver = receiver;
        this.dataManager = dataManager;
        this.clientId = clientId;
    }

    @Override
    public void run() {
        Response response = dataManager.bindClientId(clientId);
        // A null or failed reply stores nothing, so any earlier stored id stays.
        if (response != null && response.isOk()) {
            GexinSdkMsgReceiver.getPrefs(receiver).edit().putString("clientid", clientId).commit();
        }
    }
}
