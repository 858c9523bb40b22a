/*
 * Updates the contribute screen's remaining-length label after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenravio.joke.contribute.Contribute_activity;

/** Shows how many characters the post may still take. */
public class ContentTextWatcher implements TextWatcher {
    private final Contribute_activity activity;

    public ContentTextWatcher(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Limit minus current length, e.g. 500 - 120 = 380; past the limit it goes negative, such
        // as -10 for 510 characters.
        int left = ConfigHelper.getDraftLength(activity) - s.length();
        Contribute_activity.getDraftLengthView(activity).setText(left + "字");
    }
}
