/*
 * Takes BillboardLoadThread's result on the main thread, where msg.obj is the notice list or null
 * on failure, and shows it through a new BillboardAdapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.Billboard;

import java.util.List;

/** Shows the loaded notices in the board's list. */
public class BillboardLoadHandler extends Handler {
    private final Billboard ac;

    public BillboardLoadHandler(Billboard ac) {
        this.ac = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reset before the null check, so a failed load also clears the loading state and hides
        // the bar.
        Billboard.setLoading(ac, false);
        Billboard.getProgressBar(ac).setVisibility(View.GONE);
        if (msg.obj == null) {
            Toast.makeText(ac, R.string.toast_non_available_network, Toast.LENGTH_SHORT).show();
            return;
        }
        List list = Billboard.setAnnouncements(ac, (List) msg.obj);
        Billboard.getBillList(ac).setAdapter(Billboard.setAdapter(ac, new BillboardAdapter(ac, list)));
    }
}
