/*
 * Finishes Figure_activity when the view this listener is set on is clicked.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.contribute.Figure_activity;

public class FigureLeftClickListener implements View.OnClickListener {
    private final Figure_activity activity;

    public FigureLeftClickListener(Figure_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
