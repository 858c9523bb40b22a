package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenravio.joke.entity.Response;

/** The newest version of the app as the server tells it, for the update checks. */
public class ListController extends Response {
    public int versionCode;
    public String versionName;
    /** Where the new apk is downloaded from. */
    public String url;
    public String description;

    /** Whether this version is newer than the installed one. */
    public boolean isNewerThanInstalled(Context context) {
        try {
            // Compares versionCode only, and versionName is for display; e.g. 12 against an
            // installed 11 is newer.
            return versionCode > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Package info that cannot be read counts as not newer.
            return false;
        }
    }
}
