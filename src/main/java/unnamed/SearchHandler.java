package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenravio.joke.search.Search_Activity;

/** Shows the keyboard for the search box when the window gains focus (0), hides it when it loses it (1). */
public class SearchHandler extends Handler {
    private final Search_Activity activity;

    public SearchHandler(Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        EditText edit = Search_Activity.getSearchEdit(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Message 0 shows the keyboard. Every other what hides it, not just 1.
        if (msg.what == 0) {
            imm.showSoftInput(edit, 0);
        } else {
            // Hiding goes by the search box's window token rather than the view itself.
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
