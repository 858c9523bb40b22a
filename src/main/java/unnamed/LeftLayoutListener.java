package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.Idset;

/** The title bar's back button. */
public class LeftLayoutListener implements View.OnClickListener {
    private final Idset ac;

    public LeftLayoutListener(Idset ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        ac.finish();
        ac.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
    }
}
