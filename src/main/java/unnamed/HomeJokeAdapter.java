package unnamed;

import android.content.Context;

import com.zenravio.joke.entity.JokeListInfo;

import java.util.List;

/** The rank list's items, shown as the search results are. */
public class HomeJokeAdapter extends JokeAdapter {

    /**
     * All behaviour comes from JokeAdapter, which gets the jokes as passed.
     */
    public HomeJokeAdapter(Context context, List<JokeListInfo> jokes) {
        super(context, jokes);
    }
}
