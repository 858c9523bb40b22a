package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** A folder holding pictures, as Photo lists it. */
public class AlbumInfo {
    public String path;
    public int count;
    public Drawable icon;
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
}
