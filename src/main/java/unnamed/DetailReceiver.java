package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravio.joke.newjoke.ImageDetailActivity;
import com.zenravio.joke.search.Search_List_Activity;

/** The detail screen collected or uncollected a joke: the search results take its state and are redrawn. */
public class DetailReceiver extends BroadcastReceiver {
    private final Search_List_Activity activity;

    public DetailReceiver(Search_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is ignored until the results have an adapter, since there is nothing to
        // redraw yet.
        if (Search_List_Activity.getAdapter(activity) != null) {
            ImageDetailActivity.setCollected(Search_List_Activity.getJokes(activity), intent);
            Search_List_Activity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
