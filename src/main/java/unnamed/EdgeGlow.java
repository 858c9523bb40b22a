package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

/** The glow drawn at an edge that a drag or fling pulls against. */
public class EdgeGlow extends EdgeEffect {
    public EdgeGlow(Context context) {
        super(context);
    }
}
