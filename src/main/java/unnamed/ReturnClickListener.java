/*
 * Closes SaveDirectoryActivity on tap without calling saveDirectory(), so no folder choice is
 * stored.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.setting.SaveDirectoryActivity;

/** Leaves the picker without choosing. */
public class ReturnClickListener implements View.OnClickListener {
    private final SaveDirectoryActivity ac;

    public ReturnClickListener(SaveDirectoryActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        ac.finish();
    }
}
