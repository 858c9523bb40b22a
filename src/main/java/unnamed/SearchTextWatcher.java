/*
 * Updates the search icon on every edit: after each change the text's length decides it, visible
 * at 0 and gone otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenravio.joke.search.Search_Activity;

/** Shows the search icon in the box while it is empty. */
public class SearchTextWatcher implements TextWatcher {
    private final Search_Activity activity;

    public SearchTextWatcher(Search_Activity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged does anything; the other two callbacks are required by TextWatcher and
     * are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Search_Activity.getSearchImage(activity).setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
