/*
 * Hands the viewer activity to the BackClickListener base and adds nothing else.
 */
package unnamed;

import com.zenravio.joke.newjoke.ImageViewerActivity;

public class ViewerReturnClickListener extends BackClickListener {
    public ViewerReturnClickListener(ImageViewerActivity activity) {
        super(activity);
    }
}
