package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.BillboardDetailActivity;

/** The notice page's back button. */
public class BillboardBackClickListener implements View.OnClickListener {
    private final BillboardDetailActivity ac;

    public BillboardBackClickListener(BillboardDetailActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        ac.finish();
        ac.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
    }
}
