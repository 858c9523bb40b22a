package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravio.joke.rank.HomePageActivity;

/** The detail screen changed its jokes: the rank list is redrawn. */
public class HomeActionReceiver extends BroadcastReceiver {
    private final HomePageActivity activity;

    public HomeActionReceiver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (HomePageActivity.getAdapter(activity) != null) {
            HomePageActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
