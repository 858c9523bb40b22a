package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.search.Search_List_Activity;

/** The title bar's right button of its host. Search results: home, back to the desktop. */
public class RightClickListener implements View.OnClickListener {
    private Search_List_Activity searchList;

    public RightClickListener(Search_List_Activity activity) {
        this.searchList = activity;
    }

    @Override
    public void onClick(View v) {
        if (searchList != null) {
            Intent intent = new Intent(searchList, DesktopActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            searchList.startActivity(intent);
            searchList.finish();
        }
    }
}
