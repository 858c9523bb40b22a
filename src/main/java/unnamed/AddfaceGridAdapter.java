package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenravio.joke.R;
import com.zenravio.joke.contribute.Addface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Addface's grid: the faces, ticked when chosen; thumbnails are made while the grid is not flung. */
public class AddfaceGridAdapter extends BaseAdapter {
    private final Addface addface;
    private final List<String> paths;
    private final Map<String, Bitmap> thumbs = new HashMap<String, Bitmap>();
    public boolean busy;

    public AddfaceGridAdapter(Addface addface, List<String> paths) {
        this.addface = addface;
        this.paths = paths;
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
        int size = (int) Addface.getItemWidth(addface);
        if (view == null) {
            view = LayoutInflater.from(addface).inflate(R.layout.photo_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            ((ImageView) view.findViewById(R.id.img_remove)).setImageResource(R.drawable.gallery_mark_selector);
        }
        String path = paths.get(position);
        if (thumbs.get(path) == null && !busy) {
            thumbs.put(path, BitmapUtil.decodeFile(path, size, size));
        }
        ImageView image = (ImageView) view.findViewById(R.id.img_item);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(thumbs.get(path));
        view.findViewById(R.id.img_remove).setSelected(Addface.selectedFaces.contains(path));
        return view;
    }
}
