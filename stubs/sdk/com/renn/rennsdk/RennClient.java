package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Renren SDK's client (sign-in service, not rebuilt): it keeps the signed-in
 * state in the "sp_renren" preferences; login signs in at once the account named in user (what
 * its login page is given).
 */
public class RennClient {
    public interface LoginListener {
        void onLoginSuccess();

        void onLoginCanceled();
    }

    /** The account the login page signs in as. */
    public static String user = "renren_user";
    private static RennClient instance;
    private final Context context;
    private LoginListener loginListener;

    private RennClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RennClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RennClient(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return context.getSharedPreferences("sp_renren", Context.MODE_PRIVATE).getString("access_token", null) != null;
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    /**
     * This stub signs in at once and never cancels; the Renren SDK shows its login page instead.
     */
    public void login(Activity activity) {
        context.getSharedPreferences("sp_renren", Context.MODE_PRIVATE).edit().putString("access_token", "renren-token-" + user)
                .putString("username", user).commit();
        if (loginListener != null) {
            loginListener.onLoginSuccess();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
