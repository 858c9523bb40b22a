package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat app's "save to favourites" share (outside service, not rebuilt): it keeps
 * what was saved so a test can read it.
 */
public class Favorites {
    public final List<String> saved = new ArrayList<String>();

    public Favorites(Context context) {
    }

    public void save(String description, String title, Bitmap image) {
        saved.add(title + ": " + description);
    }
}
