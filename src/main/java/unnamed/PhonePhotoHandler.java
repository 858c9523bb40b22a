/*
 * Receives the adapter built by the scan thread, stores it in the activity and attaches it to the
 * grid on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenravio.joke.contribute.Phone_photo;

/** Shows the scan's adapter (obj) in the grid. */
public class PhonePhotoHandler extends Handler {
    private final Phone_photo photo;

    public PhonePhotoHandler(Phone_photo photo) {
        this.photo = photo;
    }

    @Override
    public void handleMessage(Message msg) {
        // setAdapterFor returns the stored adapter, and that adapter is the one set on the grid.
        PhonePhotoAdapter adapter = Phone_photo.setAdapterFor(photo, (PhonePhotoAdapter) msg.obj);
        Phone_photo.getGridView(photo).setAdapter(adapter);
    }
}
