/*
 * Fits PhonePhotoAdapter to Addface: the cell width is Addface's item width truncated to int, and
 * a cell is ticked while its path is in the static selectedFaces list.
 */
package unnamed;

import com.zenravio.joke.contribute.Addface;

import java.util.List;

/** Addface's grid: the faces, ticked when chosen. */
public class AddfaceGridAdapter extends PhonePhotoAdapter {
    private final Addface addface;

    public AddfaceGridAdapter(Addface addface, List<String> paths) {
        super(addface, paths);
        this.addface = addface;
    }

    @Override
    protected int getItemWidth() {
        return (int) Addface.getItemWidth(addface);
    }

    @Override
    protected boolean isTicked(String path) {
        return Addface.selectedFaces.contains(path);
    }
}
