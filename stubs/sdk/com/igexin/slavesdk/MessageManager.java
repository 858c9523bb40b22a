package com.igexin.slavesdk;

import android.content.Context;

/** Stand-in for the Getui push SDK's MessageManager: keeps whether push is turned on. */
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
}
