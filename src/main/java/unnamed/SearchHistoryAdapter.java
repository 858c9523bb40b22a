package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Lists the saved search keywords, one line each. */
public class SearchHistoryAdapter extends ArrayAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> items) {
        // Each keyword is shown through toString in the platform's one-line text row.
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
