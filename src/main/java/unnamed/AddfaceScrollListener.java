/*
 * PhonePhotoScrollListener with null passed to its constructor; getAdapter reads Addface's current
 * adapter on each call.
 */
package unnamed;

import com.zenravio.joke.contribute.Addface;

/** PhonePhotoScrollListener on Addface's grid. */
public class AddfaceScrollListener extends PhonePhotoScrollListener {
    private final Addface addface;

    public AddfaceScrollListener(Addface addface) {
        super(null);
        this.addface = addface;
    }

    @Override
    protected PhonePhotoAdapter getAdapter() {
        return Addface.getAdapter(addface);
    }
}
