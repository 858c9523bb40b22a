/*
 * Reacts to a broadcast by marking Sina as ticked in its preferences and switching the share row
 * to the signed-in image, with the tick shown and the untick hidden.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.contribute.Contribute_activity;

/** Sina Weibo was signed in from the contribute screen: it is shown signed in and ticked. */
public class SinaShareReceiver extends BroadcastReceiver {
    private final Contribute_activity activity;

    public SinaShareReceiver(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sets the same "gou" value that SinaClickListener tests, so the next click there unticks.
        Contribute_activity.getSinaPrefs(activity).edit().putString("gou", "gou").commit();
        Contribute_activity.sinaShareView.setBackgroundResource(R.drawable.sina_up);
        Contribute_activity.sinaGouView.setVisibility(View.VISIBLE);
        Contribute_activity.sinaFgouView.setVisibility(View.GONE);
    }
}
