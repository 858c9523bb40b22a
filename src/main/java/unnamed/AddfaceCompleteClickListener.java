package unnamed;

import android.view.View;

import com.zenravio.joke.contribute.Addface;

/** Done: the chosen faces go on the post (slot 7). */
public class AddfaceCompleteClickListener implements View.OnClickListener {
    private final Addface addface;

    public AddfaceCompleteClickListener(Addface addface) {
        this.addface = addface;
    }

    @Override
    public void onClick(View v) {
        if (Addface.getAssetImages(addface) == null) {
            // No storage card: nothing was loaded, so there is nothing to choose.
            addface.finish();
            return;
        }
        // Each path goes in as both key and value of slot 7.
        for (String path : Addface.selectedFaces) {
            RemindManager.getInstance().put(path, path, 7);
        }
        // isComplete is set only here; back leaves it unchanged.
        Addface.isComplete = true;
        addface.finish();
    }
}
