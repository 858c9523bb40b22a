/*
 * Runs on About's handler once the check thread has stored its result. It dismisses the progress
 * dialog, then shows one of three outcomes: a failure toast when the stored info is null, a
 * download dialog when the info is newer than the installed app, or an up-to-date toast otherwise.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.About;

/** Shows the result of the update check: a newer version is offered for download. */
public class AboutHandler extends Handler {
    private final About ac;

    public AboutHandler(About ac) {
        this.ac = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed before the result is examined, so the dialog closes on every outcome, failure
        // included.
        About.getProgressDialog(ac).dismiss();
        final ListController info = About.getUpdateInfo(ac);
        if (info == null) {
            Toast.makeText(ac, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (info.isNewerThanInstalled(ac)) {
            new AlertDialog.Builder(ac).setTitle("发现新版本 v" + info.versionName).setMessage(info.description)
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // A false result from openBrowser means the update's url could not be
                            // opened, which is reported with the no-browser toast.
                            if (!IntentUtil.openBrowser(ac, info.url)) {
                                Toast.makeText(ac, R.string.toast_non_browser_installed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("以后再说", null).show();
        } else {
            Toast.makeText(ac, "已经是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
