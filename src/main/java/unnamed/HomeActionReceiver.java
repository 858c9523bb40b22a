package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravio.joke.newjoke.ImageDetailActivity;
import com.zenravio.joke.rank.HomePageActivity;

/** The detail screen collected or uncollected a joke: the rank list takes its state and is redrawn. */
public class HomeActionReceiver extends BroadcastReceiver {
    private final HomePageActivity activity;

    public HomeActionReceiver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Before an adapter is set there is nothing drawn to update, and the broadcast is dropped,
        // not kept.
        if (HomePageActivity.getAdapter(activity) != null) {
            ImageDetailActivity.setCollected(HomePageActivity.getJokes(activity), intent);
            HomePageActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
