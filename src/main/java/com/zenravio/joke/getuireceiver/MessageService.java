/*
 * Started service that keeps one ConnectionThread running. It also builds a notification template,
 * the notification manager and a PendingIntent to the Loading screen, all exposed through the
 * static accessors. Each start command rebuilds these, stops the previous thread by clearing its
 * running flag and interrupting it, and then starts a new thread. onDestroy stops the current
 * thread. nextNotificationId hands out increasing ids starting at 1000.
 */
package com.zenravio.joke.getuireceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenravio.joke.Loading;
import com.zenravio.joke.R;

import unnamed.ConnectionThread;

/**
 * 本地消息推送服务
 * 
 */
public class MessageService extends Service {
	private ConnectionThread task = null;
	private Intent intent = null;
	private PendingIntent pendingIntent = null;
	/**
	 * nextNotificationId post-increments this field, so the first id it hands out is 1000.
	 */
	private int notificationId = 1000;
	private Notification notification = null;
	private NotificationManager notificationManager = null;

	public static PendingIntent getPendingIntent(MessageService messageService) {
		return messageService.pendingIntent;
	}

	public static Notification getNotification(MessageService messageService) {
		return messageService.notification;
	}

	public static int getNotificationId(MessageService messageService) {
		return messageService.notificationId;
	}

	public static NotificationManager getNotificationManager(
			MessageService messageService) {
		return messageService.notificationManager;
	}

	public static int nextNotificationId(MessageService messageService) {
		return messageService.notificationId++;
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = getResources().getString(R.string.app_name);

		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		this.intent = new Intent(this, Loading.class);
		// With request code 0 and no flags, a matching PendingIntent that already exists is
		// returned rather than a new one.
		pendingIntent = PendingIntent.getActivity(this, 0, this.intent, 0);
		// Every start command stops the thread of the earlier start, then creates and starts a new
		// one.
		stopTask();
		task = new ConnectionThread(this);
		// Set before start(), so the flag is already true when the new thread begins.
		task.running = true;
		task.start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTask();
	}

	private void stopTask() {
		if (task != null) {
			// Stopping works only if the thread checks running or responds to the interrupt. The
			// old reference is kept until the next start replaces it.
			task.running = false;
			task.interrupt();
		}
	}

}
