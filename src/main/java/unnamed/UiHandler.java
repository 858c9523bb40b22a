package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.search.Search_List_Activity;

/** The UI messages of its host. Search results: 0 shows the no-network tip, 1 the nothing-found tip. */
public class UiHandler extends Handler {
    private Search_List_Activity searchList;

    public UiHandler(Search_List_Activity activity) {
        this.searchList = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (searchList != null) {
            LinearLayout tip = Search_List_Activity.getNoNetLayout(searchList);
            tip.setVisibility(View.VISIBLE);
            ((TextView) tip.findViewById(R.id.text_tipbox)).setText(msg.what == 0 ? R.string.no_net : R.string.nothings);
        }
    }
}
