package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the older Renren SDK's session (sign-in and share service, not rebuilt): the
 * session is valid while the "sp_renren" preferences hold a token, which authorize puts there at
 * once; a published status is kept in lastStatus so a test can read it.
 */
public class Renren {
    public interface PublishListener {
        void onComplete(String response);
    }

    public interface AuthListener {
        void onComplete(Bundle values);
    }

    private final Context context;
    public String lastStatus;

    public Renren(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isSessionValid() {
        return context.getSharedPreferences("sp_renren", Context.MODE_PRIVATE).getString("access_token", null) != null;
    }

    public void publishStatus(String content, String imageUrl, String id, PublishListener listener) {
        lastStatus = content;
        listener.onComplete(id);
    }

    public void authorize(Activity activity, AuthListener listener) {
        String token = "renren." + System.currentTimeMillis();
        context.getSharedPreferences("sp_renren", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
        Bundle values = new Bundle();
        values.putString("access_token", token);
        listener.onComplete(values);
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }
}
