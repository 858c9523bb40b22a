/*
 * An adapter for the photo picker's grid, one square cell per picture path. Each cell shows a
 * cached thumbnail and a tick mark when the path is in Phone_photo.albumMap. The scroll listener
 * sets busy during a fling, so new thumbnails are decoded only once the grid settles.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenravio.joke.R;
import com.zenravio.joke.contribute.Phone_photo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Phone_photo's grid: the folder's pictures, ticked when on the post; thumbnails are made while the grid is not flung. */
public class PhonePhotoAdapter extends BaseAdapter {
    private final Activity photo;
    private final List<String> paths;
    /**
     * A thumbnail cache keyed by file path. Entries are added in getView and never removed here.
     */
    private final Map<String, Bitmap> thumbs = new HashMap<String, Bitmap>();
    /**
     * Set by the grid's scroll listener. While true, getView decodes no new thumbnails.
     */
    public boolean busy;

    public PhonePhotoAdapter(Activity photo, List<String> paths) {
        this.photo = photo;
        this.paths = paths;
    }

    /**
     * The host activity must be a Phone_photo, because of the cast.
     */
    protected int getItemWidth() {
        return (int) Phone_photo.getItemWidth((Phone_photo) photo);
    }

    protected boolean isTicked(String path) {
        return Phone_photo.albumMap.containsKey(path);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int size = getItemWidth();
        if (view == null) {
            view = LayoutInflater.from(photo).inflate(R.layout.photo_item, null);
            // Cells are made square at the activity's item width. For example, a width of 120
            // gives 120 by 120 cells.
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            ((ImageView) view.findViewById(R.id.img_remove)).setImageResource(R.drawable.gallery_mark_selector);
        }
        String path = paths.get(position);
        // A missing thumbnail is decoded at the cell size only when the grid is not being flung.
        // During a fling, the image is set to null, which clears an old picture on a recycled
        // cell.
        if (thumbs.get(path) == null && !busy) {
            thumbs.put(path, BitmapHelper.decodeSampled(path, size, size));
        }
        ImageView image = (ImageView) view.findViewById(R.id.img_item);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(thumbs.get(path));
        // The tick state is set on every bind, not only on creation, because recycled cells may
        // belong to a different picture.
        view.findViewById(R.id.img_remove).setSelected(isTicked(path));
        return view;
    }
}
