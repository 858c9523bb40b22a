/*
 * Backs the folder picker's list with one CheckedTextView row per entry of paths, using the
 * platform's simple_list_item_checked layout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zenravio.joke.setting.SaveDirectoryActivity;

import java.util.ArrayList;

/** The folder names; the one named like the saved folder is checked. */
public class SaveDirectoryAdapter extends BaseAdapter {
    private final SaveDirectoryActivity ac;
    /**
     * A raw list of folder names; getView casts each item to String, so an item of any other type
     * would fail there.
     */
    private final ArrayList paths;
    private final String currentName;

    public SaveDirectoryAdapter(SaveDirectoryActivity ac, ArrayList paths, String currentName) {
        this.ac = ac;
        this.paths = paths;
        this.currentName = currentName;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text and check state change, so both are
        // set on every call.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : View.inflate(ac, android.R.layout.simple_list_item_checked, null));
        row.setText((String) paths.get(position));
        // The match uses equals, so every entry equal to currentName is checked.
        row.setChecked(paths.get(position).equals(currentName));
        return row;
    }
}
