/*
 * When a notice in the board's list is tapped, opens BillboardDetailActivity with that notice's
 * url under the "billurl" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenravio.joke.entity.AnnouncementInfo;
import com.zenravio.joke.setting.Billboard;
import com.zenravio.joke.setting.BillboardDetailActivity;

/** Opens a notice's page. */
public class BillboardItemClickListener implements AdapterView.OnItemClickListener {
    private final Billboard ac;

    public BillboardItemClickListener(Billboard ac) {
        this.ac = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the board's announcement list directly, so rows and list
        // entries must keep the same order.
        AnnouncementInfo info = (AnnouncementInfo) Billboard.getAnnouncements(ac).get(position);
        Intent intent = new Intent(ac, BillboardDetailActivity.class);
        intent.putExtra("billurl", info.url);
        ac.startActivity(intent);
    }
}
