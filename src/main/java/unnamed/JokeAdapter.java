/*
 * Binds jokes to Android's two-line list item. ArrayAdapter inflates or reuses the row and fills
 * text1 with toString, then getView overwrites text1 with the content and text2 with the nickname.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenravio.joke.entity.JokeListInfo;

import java.util.List;

/** The search results: each joke's text over its author. */
public class JokeAdapter extends ArrayAdapter<JokeListInfo> {

    public JokeAdapter(Context context, List<JokeListInfo> jokes) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, jokes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super call handles view recycling, so only the two texts need setting here.
        View view = super.getView(position, convertView, parent);
        JokeListInfo joke = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(joke.getContent());
        ((TextView) view.findViewById(android.R.id.text2)).setText(joke.getNickname());
        return view;
    }
}
