/*
 * Submits the search from the keyboard through Search_Activity.triggerSubmit, whatever the action
 * id.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenravio.joke.search.Search_Activity;

/** The keyboard's search (or enter) key submits the keyword. */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final Search_Activity activity;

    public SearchEditorActionListener(Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An enter key can call this once for the press and once for the release; only the press
        // (or a null event) submits, so each key press searches once, and returning true consumes
        // both calls.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        Search_Activity.triggerSubmit(activity);
        return true;
    }
}
