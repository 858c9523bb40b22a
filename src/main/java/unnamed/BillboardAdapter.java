/*
 * Lists the Billboard screen's notices in the platform two-line list row, with the title on the
 * first line and the time on the second. Each item's id is its position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenravio.joke.entity.AnnouncementInfo;
import com.zenravio.joke.setting.Billboard;

import java.util.List;

/** The notices: title and date. */
public class BillboardAdapter extends BaseAdapter {
    private final Billboard ac;
    private final List<AnnouncementInfo> list;

    public BillboardAdapter(Billboard ac, List<AnnouncementInfo> list) {
        this.ac = ac;
        // The list is kept as given, not copied, so changes made to it show up once the adapter is
        // told the data changed.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its two texts are replaced; this works
        // because every row here uses the same simple_list_item_2 layout.
        View row = convertView != null ? convertView
                : View.inflate(ac, android.R.layout.simple_list_item_2, null);
        ((TextView) row.findViewById(android.R.id.text1)).setText(list.get(position).title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(list.get(position).time);
        return row;
    }
}
