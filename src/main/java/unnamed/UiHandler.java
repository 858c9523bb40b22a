/*
 * Serves two activities through one handler: each constructor sets one field and leaves the other
 * null, so only the branch for the owning activity runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.search.Search_List_Activity;

/**
 * The UI handler of DesktopActivity (message 1: refresh the home feed and the remind counts) and of
 * Search_List_Activity (0 shows the no-network tip, 1 the nothing-found tip).
 */
public class UiHandler extends Handler {
    private DesktopActivity desktopActivity;
    private Search_List_Activity searchList;

    public UiHandler(DesktopActivity activity) {
        this.desktopActivity = activity;
    }

    public UiHandler(Search_List_Activity activity) {
        this.searchList = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (desktopActivity != null) {
            // The desktop acts only on message 1 and ignores other codes.
            if (msg.what == 1) {
                DesktopActivity.getHomeFragment(desktopActivity).refresh();
                DesktopActivity.runScheduledTask(desktopActivity);
            }
        }
        if (searchList != null) {
            // Every message shows the tip; code 0 picks the no-network text, and any other code
            // picks the nothing-found text.
            LinearLayout tip = Search_List_Activity.getNoNetLayout(searchList);
            tip.setVisibility(View.VISIBLE);
            ((TextView) tip.findViewById(R.id.text_tipbox)).setText(msg.what == 0 ? R.string.no_net : R.string.nothings);
        }
    }
}
