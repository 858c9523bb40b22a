/*
 * Addface's back button: finishes without setting isComplete or storing chosen faces in slot 7.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.contribute.Addface;

public class AddfaceBackClickListener implements View.OnClickListener {
    private final Addface addface;

    public AddfaceBackClickListener(Addface addface) {
        this.addface = addface;
    }

    @Override
    public void onClick(View v) {
        addface.finish();
    }
}
