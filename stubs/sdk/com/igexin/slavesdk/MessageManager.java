package com.igexin.slavesdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's MessageManager: keeps whether push is turned on; initialize
 * registers the app and hands it its client id as the SDK does, by the broadcast
 * "com.igexin.sdk.action.PACKAGE" with action 10002 and "clientid" (made once per install, kept in
 * the "igexin" preferences as "cid").
 */
public class MessageManager {
    private static MessageManager instance;
    /** Whether the SDK delivers push messages. */
    public boolean pushOn = true;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).commit();
        }
        Intent intent = new Intent("com.igexin.sdk.action." + context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", cid);
        context.sendBroadcast(intent);
    }
}
