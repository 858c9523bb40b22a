package unnamed;

import com.zenravio.joke.R;

/** Attribute arrays of the app's own views. */
public class AttrIds {
    /** image, maxScale, minScale, minImageWidth, minImageHeight, minWidthRatio, minHeightRatio, imageGravity, edgeGlow. */
    public static final int[] TouchImageView = R.styleable.TouchImageView;
}
