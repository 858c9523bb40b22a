/*
 * Puts the tapped history keyword in the search box and submits it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenravio.joke.search.Search_Activity;

/** A history item searches for its keyword again. */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final Search_Activity activity;

    public SearchItemClickListener(Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the history list directly, and setText comes before triggerSubmit
        // so the box already holds the keyword when the submit runs.
        Search_Activity.getSearchEdit(activity).setText((String) Search_Activity.getHistoryItems(activity).get(position));
        Search_Activity.triggerSubmit(activity);
    }
}
