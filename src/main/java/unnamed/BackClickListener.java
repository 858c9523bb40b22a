package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.contribute.Contribute_activity;

/** The back button of the screens with a title bar: closes the screen. */
public class BackClickListener implements View.OnClickListener {
    private Contribute_activity contribute;

    public BackClickListener(Contribute_activity contribute) {
        this.contribute = contribute;
    }

    @Override
    public void onClick(View v) {
        if (contribute != null) {
            contribute.finish();
            contribute.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
        }
    }
}
