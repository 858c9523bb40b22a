/*
 * Works entirely on Search_Activity's state through its static accessors.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.search.Search_Activity;

/** Empties the search history, stored and shown, and hides the clear button. */
public class SearchClearClickListener implements View.OnClickListener {
    private final Search_Activity activity;

    public SearchClearClickListener(Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // clear() removes every key in that preferences file, not just the keywords.
        Search_Activity.getPreferences(activity).edit().clear().commit();
        Search_Activity.getHistoryItems(activity).clear();
        // The adapter is told of the change so the list view redraws without the entries.
        Search_Activity.getHistoryAdapter(activity).notifyDataSetChanged();
        Search_Activity.getClearLayout(activity).setVisibility(View.GONE);
    }
}
