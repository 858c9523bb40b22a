package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravio.joke.search.Search_List_Activity;

/** The detail screen paged on through the search: its list ("list") replaces the shown one. */
public class DetailReceiver extends BroadcastReceiver {
    private final Search_List_Activity activity;

    public DetailReceiver(Search_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        java.util.List list = (java.util.List) intent.getSerializableExtra("list");
        if (list != null && Search_List_Activity.getAdapter(activity) != null) {
            Search_List_Activity.getJokes(activity).clear();
            Search_List_Activity.getJokes(activity).addAll(list);
            Search_List_Activity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
