package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.About;

/** About's back button. */
public class AboutLeftClickListener implements View.OnClickListener {
    private final About ac;

    public AboutLeftClickListener(About ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        ac.finish();
        ac.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
    }
}
