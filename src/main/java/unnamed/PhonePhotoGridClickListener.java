/*
 * Toggles a tapped grid picture in or out of the shared selection. It keeps albumMap and
 * selectedPaths in step and then redraws the chosen strip and the grid's ticks.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenravio.joke.contribute.Phone_photo;

/** A picture of the grid: puts it on the post (up to four pictures) or takes it off. */
public class PhonePhotoGridClickListener implements AdapterView.OnItemClickListener {
    private final Phone_photo photo;

    public PhonePhotoGridClickListener(Phone_photo photo) {
        this.photo = photo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = (String) Phone_photo.getAdapter(photo).getItem(position);
        // remove returns non-null only if the picture was already chosen, so a second tap
        // unchooses it.
        if (Phone_photo.albumMap.remove(path) != null) {
            Phone_photo.selectedPaths.remove(path);
        } else if (Phone_photo.albumMap.size() >= 4) {
            Toast.makeText(photo, "最多只能添加4张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Phone_photo.albumMap.put(path, path);
            Phone_photo.selectedPaths.add(path);
        }
        // The strip of chosen pictures is cleared and rebuilt from albumMap, so it matches the map
        // after the change.
        Phone_photo.getAddLayout(photo).removeAllViews();
        photo.showPhotos(Phone_photo.albumMap);
        Phone_photo.getAdapter(photo).notifyDataSetChanged();
    }
}
