/*
 * Closes About through BackClickListener and adds nothing of its own.
 */
package unnamed;

import com.zenravio.joke.setting.About;

/** About's back button. */
public class AboutLeftClickListener extends BackClickListener {
    public AboutLeftClickListener(About ac) {
        super(ac);
    }
}
