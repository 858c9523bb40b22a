package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravio.joke.R;

import java.io.IOException;

/**
 * A load on a worker thread for a screen: shows the progress bar while it runs, the tip (the text
 * tipId inside the no-network view) with no_net when there is no network or the load fails, and
 * with the empty text when nothing comes back.
 */
public abstract class DataTask<T> {
    private Activity activity;
    private View noNetView;
    private int tipId;
    private ProgressBar progressBar;

    /**
     * Must be called before execute: the no-network view is used with no null check.
     */
    public void setLoadingViews(View noNetView, int tipId, ProgressBar progressBar) {
        this.noNetView = noNetView;
        this.tipId = tipId;
        this.progressBar = progressBar;
    }

    public void execute(Activity activity, int emptyRes) {
        executeMore(activity, false, emptyRes);
    }

    /** more: the load adds to what is shown, so when it fails the screen stays as it is. */
    public void executeMore(Activity activity, final boolean more, final int emptyRes) {
        this.activity = activity;
        // When offline no thread starts, and neither onStart nor onFinished is called.
        if (!IntentUtil.isNetworkConnected(activity)) {
            if (!more) {
                showTip(R.string.no_net);
            }
            return;
        }
        // When onStart returns false, nothing changes on screen.
        if (!onStart()) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        ThreadUtil.run(new Runnable() {
            public void run() {
                T data = null;
                boolean ok = true;
                try {
                    data = load();
                } catch (IOException e) {
                    ok = false;
                }
                // Final copies for the main-thread runnable.
                final T result = data;
                final boolean loaded = ok;
                DataTask.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        finish(loaded, result, more, emptyRes);
                    }
                });
            }
        });
    }

    private void finish(boolean loaded, T data, boolean more, int emptyRes) {
        // Runs first, whatever the outcome, before the views change.
        onFinished();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // A failed "more" load leaves the list as it was; a failed first load shows no_net.
        if (!loaded) {
            if (!more) {
                showTip(R.string.no_net);
            }
        } else if (onLoaded(data)) {
            noNetView.setVisibility(View.GONE);
        } else {
            // The load worked but returned nothing: the tip shows emptyRes.
            showTip(emptyRes);
        }
    }

    private void showTip(int textRes) {
        noNetView.setVisibility(View.VISIBLE);
        ((TextView) noNetView.findViewById(tipId)).setText(textRes);
    }

    /** On the main thread before the load; false skips it. */
    protected boolean onStart() {
        return true;
    }

    /** On the main thread once the load is over, whatever its outcome. */
    protected void onFinished() {
    }

    /** Runs on the worker thread; throws when the load fails. */
    protected abstract T load() throws IOException;

    /** Shows what was loaded; false when there is nothing to show. */
    protected abstract boolean onLoaded(T data);
}
