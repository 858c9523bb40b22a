/*
 * Turns a tap on a search result row into a launch of ImageDetailActivity. It hands over the whole
 * current result list, the tapped position, an isSearch flag and the search keyword, so the detail
 * screen starts at the tapped joke within the same results.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenravio.joke.newjoke.ImageDetailActivity;
import com.zenravio.joke.search.Search_List_Activity;

/** Opens the tapped search result in the detail pager, which pages on through the same search. */
public class JokeItemClickListener implements AdapterView.OnItemClickListener {
    private final Search_List_Activity activity;

    public JokeItemClickListener(Search_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size, such as a row beyond the loaded results, open
        // nothing.
        if (position >= Search_List_Activity.getJokes(activity).size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The list goes inside a Bundle under "list", and that Bundle is put under "list" on the
        // intent, so the receiver must unwrap both levels.
        bundle.putSerializable("list", Search_List_Activity.getJokes(activity));
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("list", bundle);
        intent.putExtra("position", position);
        intent.putExtra("isSearch", true);
        // The keyword is sent twice: once as the search keyword and once as the screen title.
        intent.putExtra("keyword", Search_List_Activity.getKeyword(activity));
        intent.putExtra("title", Search_List_Activity.getKeyword(activity));
        activity.startActivity(intent);
    }
}
