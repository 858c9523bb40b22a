/*
 * Fills the figure tabs in two steps. load fetches the groups, up to the activity's default count,
 * and keeps a copy in the static Figure_activity.figures. onLoaded then adds one tab per group, in
 * list order, each opening ImageGridActivity.
 */
package unnamed;

import android.content.Intent;

import com.zenravio.joke.contribute.Figure_activity;
import com.zenravio.joke.contribute.ImageGridActivity;
import com.zenravio.joke.entity.FigureInfo;
import com.zenravio.joke.entity.OnlineResponse;

import java.util.ArrayList;

/** Loads the figure groups into Figure_activity.figures and gives each a tab with its image grid. */
public class FigureLoadTask extends LoadTask<Void> {
    private final Figure_activity activity;

    public FigureLoadTask(Figure_activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void load() {
        OnlineResponse<FigureInfo> reply = Figure_activity.getFigureManager(activity)
                .loadFigures(Figure_activity.getDefaultCount(activity));
        // A null reply or null items leaves figures null, which onLoaded reports as nothing to
        // show.
        Figure_activity.figures = reply == null || reply.items == null ? null : new ArrayList<FigureInfo>(reply.items);
        return null;
    }

    @Override
    protected boolean onLoaded(Void result) {
        // Returns false for a null or empty list; it returns true only after every group has its
        // tab.
        if (Figure_activity.figures == null || Figure_activity.figures.isEmpty()) {
            return false;
        }
        for (int i = 0; i < Figure_activity.figures.size(); i++) {
            FigureInfo figure = Figure_activity.figures.get(i);
            // Each grid gets its tab index as "p" and the group's id as "type"; the third group,
            // for example, gets p = 2.
            Intent intent = new Intent(activity, ImageGridActivity.class).putExtra("p", i).putExtra("type", figure.getId());
            Figure_activity.addTabFrom(activity, figure.getCname(), intent);
        }
        return true;
    }
}
