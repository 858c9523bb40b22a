/*
 * Binds FollowInfo items to the platform two-line row, with the name on the first line and the
 * description on the second. The adapter reads the list it was given, so changes to it appear
 * after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenravio.joke.entity.FollowInfo;

import java.util.List;

/** A row per account: its name and what it posts. */
public class FollowAdapter extends BaseAdapter {
    private final Context context;
    private final List<FollowInfo> follows;

    public FollowAdapter(Context context, List<FollowInfo> follows) {
        this.context = context;
        this.follows = follows;
    }

    public int getCount() {
        return follows.size();
    }

    public Object getItem(int position) {
        return follows.get(position);
    }

    /**
     * The position serves as the id, so an id refers to a slot rather than to a particular
     * account.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused because both texts are rewritten. Inflating with the parent and
        // false takes the list's layout params without attaching the row, which the ListView does
        // itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(follows.get(position).getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(follows.get(position).getDesc());
        return row;
    }
}
