/*
 * Polls the server for messages addressed to the push client id every ten minutes (600,000 ms)
 * while running is true, posting each message as its own notification through MessageService.
 * running starts false, so it must be set true before start. Setting it false ends the loop at its
 * next check, and an interrupt during the sleep ends it at once.
 */
package unnamed;

import android.app.Notification;

import com.zenravio.joke.R;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.getuireceiver.MessageService;

/** MessageService's thread: while running, fetches new messages and posts each as a notification. */
public class ConnectionThread extends Thread {
    private static final long INTERVAL = 10 * 60 * 1000;
    private final MessageService service;
    /**
     * Written by another thread to stop polling; volatile makes the change visible here.
     */
    public volatile boolean running;

    public ConnectionThread(MessageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (running) {
            OnlineResponse<String> messages = AppDataManager.getInstance().loadMessages(IntentUtil.getClientId(service));
            if (messages != null && messages.items != null) {
                for (String text : messages.items) {
                    Notification notification = MessageService.getNotification(service);
                    notification.contentIntent = MessageService.getPendingIntent(service);
                    notification.extras.putCharSequence(Notification.EXTRA_TITLE, service.getString(R.string.app_name));
                    notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
                    // A fresh id per message keeps notifications from replacing one another.
                    MessageService.getNotificationManager(service).notify(MessageService.nextNotificationId(service), notification);
                }
            }
            // A stop may come while the fetch runs, whose network calls can swallow the interrupt.
            if (!running) {
                return;
            }
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
