/*
 * Back button of the notice detail page; all its behavior comes from BackClickListener, given the
 * detail activity.
 */
package unnamed;

import com.zenravio.joke.setting.BillboardDetailActivity;

/** The notice page's back button. */
public class BillboardBackClickListener extends BackClickListener {
    public BillboardBackClickListener(BillboardDetailActivity ac) {
        super(ac);
    }
}
