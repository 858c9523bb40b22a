package unnamed;

import com.zenravio.joke.setting.Idset;

/** The title bar's back button. */
public class LeftLayoutListener extends BackClickListener {
    /**
     * All behaviour comes from BackClickListener; this only fixes the screen type.
     */
    public LeftLayoutListener(Idset ac) {
        super(ac);
    }
}
