package com.renn.rennsdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Renren SDK's client (sign-in service, not rebuilt): it keeps the signed-in
 * state in the "sp_renren" preferences.
 */
public class RennClient {
    private static RennClient instance;
    private final Context context;

    private RennClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RennClient getInstance(Context context) {
        if (instance == null) {
            instance = new RennClient(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return context.getSharedPreferences("sp_renren", 0).getString("access_token", null) != null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
