/*
 * Closes the phone photo grid screen when its back button is tapped.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.contribute.Phone_photo;

public class PhonePhotoBackListener implements View.OnClickListener {
    private final Phone_photo photo;

    public PhonePhotoBackListener(Phone_photo photo) {
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        photo.finish();
    }
}
