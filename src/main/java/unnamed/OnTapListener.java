package unnamed;

import com.zenravio.joke.widget.TouchImageView;

/** Taps on a TouchImageView; a single tap comes once no second tap follows. */
public interface OnTapListener {
    /**
     * Comes late, once the double-tap window has passed.
     */
    void onSingleTap(TouchImageView view);

    void onDoubleTap(TouchImageView view);
}
