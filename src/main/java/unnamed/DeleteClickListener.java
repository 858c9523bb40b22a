/*
 * On click, sets the share screen's edit text to an empty string, which also fires any text
 * watchers on that field.
 */
package unnamed;

import android.view.View;

import com.zenravio.commons.share.Share_Activity;

/** Clears the share text. */
public class DeleteClickListener implements View.OnClickListener {
    private final Share_Activity ac;

    public DeleteClickListener(Share_Activity ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        Share_Activity.getShareEditText(ac).setText("");
    }
}
