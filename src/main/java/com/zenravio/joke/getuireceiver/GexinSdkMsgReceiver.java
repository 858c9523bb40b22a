/*
 * Handles push SDK broadcasts, choosing what to do from the int "action" extra. A payload action
 * is parsed as JSON and shown as a system notification, a client-id action hands the id to a
 * background ClientIdBindTask, and other actions do nothing. showNotification picks the target
 * screen from msg_type and menu, wraps it in a PendingIntent keyed by a static counter, and posts
 * the notification under that same counter. onReceive stores a preferences handle in prefs on
 * every broadcast, and getPrefs exposes it to code that holds the receiver.
 */
package com.zenravio.joke.getuireceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.newjoke.ImageOneDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppDataManager;
import unnamed.Logger;
import unnamed.ClientIdBindTask;

/**
 * 继承 BroadcastReceiver，监听SDK 广播Action
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {
    /**
     * Set again on each onReceive call and null before the first broadcast.
     */
    private SharedPreferences prefs;

    /**
     * Static, so numbering starts at 1 and continues across receiver instances within the process.
     */
    private static int notificationId = 1;

    public static SharedPreferences getPrefs(GexinSdkMsgReceiver receiver) {
        return receiver.prefs;
    }

    public void showNotification(Context context, int msgType, int menu, String content,
            String jid, String link) {
        Logger.debug("GexinSdkMsgReceiver", "msg_type:" + msgType + ", menu:" + menu + ", text:"
                + content + ", jid:" + jid + ", link:" + link);

        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = context.getResources().getString(R.string.app_name);
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The OR keeps the sound default set above; assigning with = here would drop the sound.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.vibrate = new long[] {
                0, 100, 200, 300
        };// 立即开始：振动0.1秒，停0.2秒，再振动0.3秒
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent mainIntent = null;
        // msgType 1 opens a screen in the app: menu 10 opens the detail for jid, any other menu
        // goes to the desktop with that menu. msgType 2 opens link in a viewer; any other msgType
        // opens the desktop.
        if (msgType == 1) {
            switch (menu) {
                case 10:
                    mainIntent = new Intent(context, ImageOneDetailActivity.class);
                    mainIntent.putExtra("jid", jid);
                    mainIntent.putExtra("onstart", true);
                    break;

                default:
                    mainIntent = new Intent(context, DesktopActivity.class);
                    mainIntent.putExtra("menu", menu);
                    break;
            }
        } else if (msgType == 2) {
            // An implicit view intent, so whichever app handles link's scheme opens it.
            mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        } else {
            mainIntent = new Intent(context, DesktopActivity.class);
        }

        // The notification's own id is the request code, so each keeps its own PendingIntent and
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        StringBuilder builder = new StringBuilder();
        builder.append(content);
        notification.contentIntent = pendingIntent;
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, context.getResources().getString(R.string.app_name));
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, builder);
        // Post-increment: this id matches the PendingIntent request code above, and the counter
        // then moves on so the next notification does not replace this one.
        manager.notify(notificationId++, notification);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Expects the intent to carry extras. If "action" is absent, getInt returns 0 and the
        // default branch runs.
        Bundle bundle = intent.getExtras();
        prefs = context.getSharedPreferences("getui_count", Context.MODE_PRIVATE);
        AppDataManager dataManager = AppDataManager.getInstance();
        int action = bundle.getInt("action");
        Logger.debug("GexinSdkMsgReceiver", "onReceive, action:" + action);
        switch (action) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                // A missing payload skips the notification without logging.
                if (payload != null) {
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String data = new String(payload);
                    Logger.debug("GexinSdkMsgReceiver", "data:" + data);

                    try {
                        JSONObject json = new JSONObject(data);
                        // getInt and getString throw when a key is missing or has the wrong type,
                        // so all five keys are required even when, for example, msg_type 2 uses
                        // only the link. Any such failure is logged and the whole message is
                        // dropped.
                        int msgType = json.getInt("msg_type");
                        String content = json.getString("content");
                        int menu = json.getInt("menu");

                        String link = json.getString("msg_link");
                        String jid = json.getString("content_id");
                        showNotification(context, msgType, menu, content, jid, link);

                    } catch (JSONException e) {
                        Log.e("ee", e + "");
                        e.printStackTrace();
                    }
                }

                break;

            case 10002:
                // 获取ClientID(CID)，交给后台线程处理
                String cid = bundle.getString("clientid");
                try {
                    // The task gets this receiver and the data manager. A failure to start it is
                    // swallowed so the broadcast still completes.
                    new ClientIdBindTask(this, dataManager, cid).start();
                } catch (Exception e) {
                    // 启动失败时忽略
                }
                break;

            case 10004:
                // The value is read and then discarded; nothing else happens for this action.
                bundle.getString("cell");
                break;
            default:
                break;
        }
    }
}
