package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravio.joke.rank.HomePageActivity;

/** Follows the detail screen: the rank list scrolls to the joke it showed last ("p"). */
public class HomePositionReceiver extends BroadcastReceiver {
    private final HomePageActivity activity;

    public HomePositionReceiver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The position travels as arg1 with what 0; a missing "p" sends 0, the first joke.
        HomePageActivity.getRefreshHandler(activity).obtainMessage(0, intent.getIntExtra("p", 0), 0).sendToTarget();
    }
}
