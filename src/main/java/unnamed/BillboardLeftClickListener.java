package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.Billboard;

/** The notice board's back button. */
public class BillboardLeftClickListener implements View.OnClickListener {
    private final Billboard ac;

    public BillboardLeftClickListener(Billboard ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        ac.finish();
        ac.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
    }
}
