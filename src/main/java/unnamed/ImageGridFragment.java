/*
 * Shows one figure group's small images in a three-column grid of square cells. The image list
 * comes from Figure_activity.figures at the given position, and each cell reads its file from
 * ImageCache. A missing file is downloaded once per url, and on completion the whole grid is
 * redrawn so the cell picks up the new file.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenravio.joke.contribute.Figure_activity;
import com.zenravio.joke.entity.FigureImgInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The images of figure group number position (its id is type), in a grid; each is fetched into the image cache. */
public class ImageGridFragment extends Fragment {
    private final Context context;
    private final List<FigureImgInfo> images;
    /**
     * Urls already requested. getView runs on every redraw, and this set keeps it from starting a
     * second download of the same image; entries are never removed.
     */
    private final Set<String> fetching = new HashSet<String>();

    public ImageGridFragment(Context context, int position, String type) {
        this.context = context;
        // With no figures loaded, the grid is simply empty; a group with a null image list also
        // gets an empty list.
        List<FigureImgInfo> list = Figure_activity.figures == null ? null : Figure_activity.figures.get(position).getfImaglist();
        images = list == null ? new ArrayList<FigureImgInfo>() : list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setAdapter(new ImageAdapter());
        return grid;
    }

    private class ImageAdapter extends BaseAdapter {
        public int getCount() {
            return images.size();
        }

        public Object getItem(int position) {
            return images.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            // Cells are a third of the grid's width tall: a 300 px wide grid gives 100 px cells,
            // and decodeFile is asked for that size.
            int size = parent.getWidth() / 3;
            ImageView image = view == null ? new ImageView(context) : (ImageView) view;
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = images.get(position).getImg_url_s();
            String path = ImageCache.getInstance().getCachePath(url);
            if (new File(path).exists()) {
                image.setImageBitmap(BitmapUtil.decodeFile(path, size, size));
            } else {
                // Clears any bitmap left in a recycled view, so a cell never shows another image
                // while its own downloads.
                image.setImageBitmap(null);
                if (fetching.add(url)) {
                    ImageCache.getInstance().download(path, url, new ImageCache.Listener() {
                        public void onDownloaded(String path, boolean ok) {
                            // ImageCache delivers this on the main thread, and the grid redraws
                            // even after a failed download.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
            return image;
        }
    }
}
