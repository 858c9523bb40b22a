/*
 * Turns a tap on the rank list into a launch of the detail pager: it wraps the activity's current
 * joke list in a bundle and starts ImageDetailActivity at the tapped position, with the home flag
 * and the rank title.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenravio.joke.R;
import com.zenravio.joke.newjoke.ImageDetailActivity;
import com.zenravio.joke.rank.HomePageActivity;

/** Opens the tapped joke of the rank list in the detail pager. */
public class HomeItemClickListener implements AdapterView.OnItemClickListener {
    private final HomePageActivity activity;

    public HomeItemClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list, or a position at or past its size, opens nothing, so the detail screen
        // never gets an index outside its list.
        if (HomePageActivity.getJokes(activity) == null || position >= HomePageActivity.getJokes(activity).size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", HomePageActivity.getJokes(activity));
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("list", bundle);
        intent.putExtra("position", position);
        intent.putExtra("isHome", true);
        intent.putExtra("title", activity.getString(R.string.rank_title));
        activity.startActivity(intent);
    }
}
