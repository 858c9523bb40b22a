package unnamed;

import android.view.View;

import com.zenravio.joke.search.Search_List_Activity;

/** The title bar's left button of its host. Search results: back. */
public class LeftClickListener implements View.OnClickListener {
    private Search_List_Activity searchList;

    public LeftClickListener(Search_List_Activity activity) {
        this.searchList = activity;
    }

    @Override
    public void onClick(View v) {
        if (searchList != null) {
            searchList.finish();
        }
    }
}
