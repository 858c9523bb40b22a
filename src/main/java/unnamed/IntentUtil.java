/*
 * Static helpers over Android services: device and push ids, installed packages and version name,
 * connectivity, and intents that open a browser or install an APK.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntentUtil {

    /** The push client id that ClientIdBindTask stored, else the device id. */
    public static String getClientId(Context context) {
        // Falls back to getDeviceId when the "getui_count" preferences have no "clientid"; the
        // fallback is computed on every call, even when it is not used.
        return context.getSharedPreferences("getui_count", Context.MODE_PRIVATE).getString("clientid", getDeviceId(context));
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and callers then get the literal "unknown".
        return id == null ? "unknown" : id;
    }

    /** Package names of the installed apps. */
    public static ArrayList<String> getInstalledPackages(Context context) {
        ArrayList<String> names = new ArrayList<String>();
        // Flags 0 asks for basic package info only; the names follow the package manager's order.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for "no version name" instead of an exception.
            return "";
        }
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens url in a browser; false when no browser can take it. */
    public static boolean openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application, start the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The part of a URL or path after its last slash. */
    public static String getFileName(String url) {
        // With no slash, lastIndexOf gives -1 and the whole string comes back; "a/b/c.png" gives
        // "c.png", and a trailing slash gives "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static void installApk(Context context, String dir, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(dir, fileName)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
