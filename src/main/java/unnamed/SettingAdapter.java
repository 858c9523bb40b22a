package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenravio.joke.setting.SettingActivity;

/** The ad list under the hub's rows; nothing loads ads into it, so only its header shows. */
public class SettingAdapter extends BaseAdapter {

    public SettingAdapter(SettingActivity ac, ListView list) {
    }

    @Override
    public int getCount() {
        // Always empty, so the list never asks for a row and getView's result is never used. Only
        // header rows show.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
