package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A load on a worker thread with its tip views: the progress bar shows while it loads, the tip
 * group with the given text when nothing comes back.
 */
public abstract class LoadTask<T> {
    private View tipGroup;
    private int tipTextId;
    private ProgressBar progressBar;

    public void setTipViews(View tipGroup, int tipTextId, ProgressBar progressBar) {
        this.tipGroup = tipGroup;
        this.tipTextId = tipTextId;
        this.progressBar = progressBar;
    }

    /** Runs on the worker thread. */
    protected abstract T load();

    /** Runs on the main thread with what load returned; false when there is nothing to show. */
    protected abstract boolean onLoaded(T result);

    public void start(final Activity activity, final int emptyText) {
        progressBar.setVisibility(View.VISIBLE);
        tipGroup.setVisibility(View.GONE);
        ThreadUtil.run(new Runnable() {
            public void run() {
                final T result = load();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (!onLoaded(result)) {
                            ((TextView) tipGroup.findViewById(tipTextId)).setText(emptyText);
                            tipGroup.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
