package unnamed;

import android.view.View;

import com.zenravio.joke.contribute.Phone_photo;
import com.zenravio.joke.contribute.Photo;

/** Done: the chosen pictures become the post's (slot 7), and the pickers close. */
public class PhonePhotoCompleteListener implements View.OnClickListener {
    private final Phone_photo photo;

    public PhonePhotoCompleteListener(Phone_photo photo) {
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        RemindManager store = Phone_photo.getPhotoStore(photo);
        if (store == null) {
            // No storage card: nothing was loaded, so there is nothing to choose.
            photo.finish();
            return;
        }
        // Drops from slot 7 every picture that is no longer ticked, but keeps the "草稿内容" entry.
        for (String key : store.getAll(7).keySet()) {
            if (!key.equals("草稿内容") && !Phone_photo.albumMap.containsKey(key)) {
                store.remove(key, 7);
            }
        }
        // Each ticked path is stored as both key and value. Putting a path that is already there
        // again is harmless.
        for (String path : Phone_photo.albumMap.keySet()) {
            store.put(path, path, 7);
        }
        photo.finish();
        // The Photo screen is closed too, if it is open.
        if (Photo.currentActivity != null) {
            Photo.currentActivity.finish();
        }
    }
}
