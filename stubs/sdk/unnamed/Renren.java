package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the older Renren SDK's session (sign-in and share service, not rebuilt): the
 * session is valid while the "sp_renren" preferences hold a token; a published status is kept in
 * lastStatus so a test can read it.
 */
public class Renren {
    public interface PublishListener {
        void onComplete(String response);
    }

    private final Context context;
    public String lastStatus;

    public Renren(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isSessionValid() {
        return context.getSharedPreferences("sp_renren", 0).getString("access_token", null) != null;
    }

    public void publishStatus(String content, String imageUrl, String id, PublishListener listener) {
        lastStatus = content;
        listener.onComplete(id);
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }
}
