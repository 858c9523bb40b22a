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
        for (String path : Addface.selectedFaces) {
            RemindManager.getInstance().put(path, path, 7);
        }
        Addface.isComplete = true;
        addface.finish();
    }
}
