package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent open SDK (QQ sign-in, Tencent Weibo and QZone sharing; the service
 * can't be had): login signs in at once with an openid and token made from the app id; each
 * share is kept in shared ("weibo: text", "qzone: summary") for a test to read.
 */
public class TencentApi {
    public interface Listener {
        void onComplete(Bundle values);
    }

    public static final List<String> shared = new ArrayList<String>();
    private static TencentApi instance;
    private final String appId;

    private TencentApi(String appId) {
        this.appId = appId;
    }

    public static synchronized TencentApi createInstance(String appId, Context context) {
        if (instance == null) {
            instance = new TencentApi(appId);
        }
        return instance;
    }

    public void login(Activity activity, String scope, Listener listener) {
        long now = System.currentTimeMillis();
        Bundle values = new Bundle();
        values.putString("openid", appId + "." + now);
        values.putString("access_token", "qq." + now);
        values.putString("expires_in", "7776000");
        listener.onComplete(values);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void addWeibo(String content, String url) {
        shared.add("weibo: " + content);
    }

    public void shareToQzone(Bundle params) {
        shared.add("qzone: " + params.getString("summary"));
    }
}
