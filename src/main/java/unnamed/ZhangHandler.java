/*
 * On message 1 it shows the review screen's stamp image and starts the stamp animation that the
 * activity supplies. All other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zenravio.joke.review.Review_Activity;

/** Message 1: the stamp comes down on the current page. */
public class ZhangHandler extends Handler {
    private final Review_Activity host;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it.
     */
    public ZhangHandler(Review_Activity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ImageView stamp = Review_Activity.getZhangUp(host);
            stamp.setVisibility(ImageView.VISIBLE);
            stamp.startAnimation(Review_Activity.getZhangAnim(host));
        }
    }
}
