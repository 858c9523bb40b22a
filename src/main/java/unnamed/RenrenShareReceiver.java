/*
 * Receives the Renren sign-in broadcast and updates both a stored flag and the static views of
 * Contribute_activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.contribute.Contribute_activity;

/** Renren was signed in from the contribute screen: it is shown signed in and ticked. */
public class RenrenShareReceiver extends BroadcastReceiver {
    private final Contribute_activity activity;

    public RenrenShareReceiver(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The "gou" entry in the Renren preferences stores the tick, so it outlasts these views.
        Contribute_activity.getRenrenPrefs(activity).edit().putString("gou", "gou").commit();
        // The views change together: the lit Renren icon is set, the tick is shown and its
        // unticked counterpart is hidden.
        Contribute_activity.renrenShareView.setBackgroundResource(R.drawable.renren_up);
        Contribute_activity.renrenGouView.setVisibility(View.VISIBLE);
        Contribute_activity.renrenFgouView.setVisibility(View.GONE);
    }
}
