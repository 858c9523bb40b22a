package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.newjoke.ImageViewerActivity;

public class ViewerReturnClickListener implements View.OnClickListener {
    private final ImageViewerActivity activity;

    public ViewerReturnClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
    }
}
