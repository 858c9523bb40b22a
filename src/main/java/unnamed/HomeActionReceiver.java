package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravio.joke.rank.HomePageActivity;

/** The detail screen paged on through the rank list: its list ("list") replaces the shown one. */
public class HomeActionReceiver extends BroadcastReceiver {
    private final HomePageActivity activity;

    public HomeActionReceiver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        java.util.List list = (java.util.List) intent.getSerializableExtra("list");
        if (list != null && HomePageActivity.getJokes(activity) != null) {
            HomePageActivity.getJokes(activity).clear();
            HomePageActivity.getJokes(activity).addAll(list);
            HomePageActivity.getRefreshHandler(activity).sendEmptyMessage(0);
        }
    }
}
