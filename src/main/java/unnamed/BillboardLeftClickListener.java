package unnamed;

import com.zenravio.joke.setting.Billboard;

/** The notice board's back button. */
public class BillboardLeftClickListener extends BackClickListener {
    /**
     * All behaviour comes from BackClickListener; the overload follows the static type.
     */
    public BillboardLeftClickListener(Billboard ac) {
        super(ac);
    }
}
