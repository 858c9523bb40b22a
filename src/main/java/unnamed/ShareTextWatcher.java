package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenravio.commons.share.Share_Activity;

/** Keeps the count of characters left (of 140) up to date while the text is edited. */
public class ShareTextWatcher implements TextWatcher {
    private final Share_Activity ac;

    public ShareTextWatcher(Share_Activity ac) {
        this.ac = ac;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // Goes negative past the limit: 150 counted characters shows -10.
        Share_Activity.getSizeText(ac).setText((140 - TextCounter.count(s.toString())) + "");
    }
}
