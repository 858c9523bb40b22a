/*
 * Wraps a Notification.Builder in a chained API. Each setter passes its value to the builder and
 * returns this, so calls chain until build produces the Notification.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Builds BindAppService's download notification. */
public class NotificationHelper {
    /**
     * There is one builder per helper and every setter changes it, so each build call reflects all
     * settings made so far.
     */
    private final Notification.Builder builder;

    public NotificationHelper(Context context) {
        builder = new Notification.Builder(context);
    }

    public NotificationHelper setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public NotificationHelper setContentTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public NotificationHelper setContentText(String text) {
        builder.setContentText(text);
        return this;
    }

    public NotificationHelper setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /**
     * Passes max, progress and the indeterminate flag through unchanged; for example, max 100,
     * progress 40 and false draw a 40% bar.
     */
    public NotificationHelper setProgress(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        return this;
    }

    public NotificationHelper setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public NotificationHelper setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Notification build() {
        return builder.build();
    }
}
