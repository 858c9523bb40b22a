package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravio.joke.search.Search_List_Activity;

/** Follows the detail screen: scrolls the search results to the joke it showed last ("p"). */
public class RefreshReceiver extends BroadcastReceiver {
    private final Search_List_Activity activity;

    public RefreshReceiver(Search_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no "p" extra the list goes back to the top, position 0.
        Search_List_Activity.getListView(activity).setSelection(intent.getIntExtra("p", 0));
    }
}
