package unnamed;

import android.content.Intent;

/** Stand-in for the older Renren SDK's sign-in flow (outside service, not rebuilt): it opens no screen, so no result is its own. */
public class RenrenAuth {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
