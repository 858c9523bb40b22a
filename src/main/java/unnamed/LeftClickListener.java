package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.cartoon.Details_cartoon;

/** The title bar's left button: back to the screen before. */
public class LeftClickListener implements View.OnClickListener {
    private Details_cartoon detailsCartoon;

    public LeftClickListener(Details_cartoon detailsCartoon) {
        this.detailsCartoon = detailsCartoon;
    }

    @Override
    public void onClick(View v) {
        if (detailsCartoon != null) {
            detailsCartoon.finish();
            detailsCartoon.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
        }
    }
}
