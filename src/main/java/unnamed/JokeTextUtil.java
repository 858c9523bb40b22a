package unnamed;

import android.widget.TextView;

/** Puts a joke's text on a view. */
public class JokeTextUtil {
    /** A joke without text shows nothing. */
    public static void setText(TextView view, String text) {
        // Null becomes empty text, so callers may pass a missing text.
        view.setText(text == null ? "" : text);
    }
}
