/*
 * Sends Idset back to DesktopActivity: CLEAR_TOP removes the screens stacked above an existing
 * desktop, and finish() also closes Idset, so a back press does not return to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.setting.Idset;

/** The title bar's home button: back to the desktop. */
public class RightLayoutListener implements View.OnClickListener {
    private final Idset ac;

    public RightLayoutListener(Idset ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ac, DesktopActivity.class);
        ac.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        ac.finish();
    }
}
