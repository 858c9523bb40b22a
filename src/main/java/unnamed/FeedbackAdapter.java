/*
 * Backs FeedbackActivity's list by reading the list it was given directly, so later additions to
 * that list appear after notifyDataSetChanged. Each row uses the platform two-line layout, with
 * the feedback text on the first line and the reply or a placeholder on the second.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenravio.joke.entity.FreeBackInfo;
import com.zenravio.joke.setting.FeedbackActivity;

import java.util.List;

/** The feedback sent, each with its reply. */
public class FeedbackAdapter extends BaseAdapter {
    private final FeedbackActivity ac;
    private final List<FreeBackInfo> list;

    public FeedbackAdapter(FeedbackActivity ac, List<FreeBackInfo> list) {
        this.ac = ac;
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
        // A recycled row is reused as it is, because both of its text views are overwritten for
        // every position.
        View row = convertView != null ? convertView
                : View.inflate(ac, android.R.layout.simple_list_item_2, null);
        FreeBackInfo info = list.get(position);
        // A null or empty reply shows the "no reply yet" placeholder; any other reply is shown
        // after a "Reply:" label.
        String reply = info.reply == null || info.reply.length() == 0 ? "暂无回复" : "回复：" + info.reply;
        ((TextView) row.findViewById(android.R.id.text1)).setText(info.content);
        ((TextView) row.findViewById(android.R.id.text2)).setText(reply);
        return row;
    }
}
