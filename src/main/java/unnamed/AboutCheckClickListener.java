/*
 * Starts the update check from About. With no network it only shows a toast. Otherwise it shows a
 * cancelable progress dialog, runs checkVersion on a worker thread and stores the result in About.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.About;

/** Asks the server for the newest version; AboutHandler shows the answer. */
public class AboutCheckClickListener implements View.OnClickListener {
    private final About ac;

    public AboutCheckClickListener(About ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        if (!IntentUtil.isNetworkConnected(ac)) {
            Toast.makeText(ac, R.string.toast_non_available_network, Toast.LENGTH_SHORT).show();
            return;
        }
        About.setProgressDialog(ac, ProgressDialog.show(ac, null, "正在检查新版本...", true, true));
        ThreadUtil.run(new Runnable() {
            public void run() {
                About.setUpdateInfo(ac, About.getJokeManager(ac).checkVersion());
                // Sent only after setUpdateInfo, so AboutHandler reads this check's result.
                ac.handler.sendEmptyMessage(0);
            }
        });
    }
}
