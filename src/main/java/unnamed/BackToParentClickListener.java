package unnamed;

import android.view.View;

import com.zenravio.joke.setting.SaveDirectoryActivity;

import java.io.File;

/** Goes up one folder and back to where its list stood when it was left. */
public class BackToParentClickListener implements View.OnClickListener {
    private final SaveDirectoryActivity ac;

    public BackToParentClickListener(SaveDirectoryActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        File dir = SaveDirectoryActivity.setCurrentDirectory(ac, SaveDirectoryActivity.getCurrentDirectory(ac).getParentFile());
        // The parent is listed and redrawn before the scroll position is restored, which needs the
        // new rows.
        SaveDirectoryActivity.setSubDirectories(ac, ac.listSubDirectories(dir));
        ac.refreshView();
        // Folders above the one first shown were never entered, so they have no position kept.
        int depth = SaveDirectoryActivity.getDepth(ac);
        if (depth > 0) {
            // The position saved for this level is at index depth - 1; it is restored before
            // popPosition runs.
            SaveDirectoryActivity.getDirectoryList(ac).setSelectionFromTop(
                    (Integer) SaveDirectoryActivity.getFirstVisiblePositions(ac).get(depth - 1),
                    (Integer) SaveDirectoryActivity.getTopOffsets(ac).get(depth - 1));
            ac.popPosition();
        }
    }
}
