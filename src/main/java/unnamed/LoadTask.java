package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

/** A DataTask under the names the figure screen uses: the tip views, and start for execute. */
public abstract class LoadTask<T> extends DataTask<T> {
    /**
     * Pass-throughs only: the tip views are DataTask's loading views, and start is execute.
     */
    public void setTipViews(View tipGroup, int tipTextId, ProgressBar progressBar) {
        setLoadingViews(tipGroup, tipTextId, progressBar);
    }

    public void start(Activity activity, int emptyText) {
        execute(activity, emptyText);
    }
}
