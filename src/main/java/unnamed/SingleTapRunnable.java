package unnamed;

import com.zenravio.joke.widget.TouchImageView;

/** Delivers a TouchImageView's single tap, posted late so that a second tap can cancel it. */
public class SingleTapRunnable implements Runnable {
    private final TouchImageView view;

    public SingleTapRunnable(TouchImageView view) {
        this.view = view;
    }

    public void run() {
        // The listener is read when the runnable runs, so one removed after posting gets no tap.
        OnTapListener listener = TouchImageView.onTapListenerOf(view);
        if (listener != null) {
            listener.onSingleTap(view);
        }
    }
}
