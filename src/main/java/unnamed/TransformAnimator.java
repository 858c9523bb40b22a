/*
 * Drives a TouchImageView's animated transforms from a single Runnable. Each animate call records
 * start and end values and a start time, sets a flag and posts the runnable. run advances every
 * flagged animation by the time elapsed over a 250 ms span, writes the result to the view and
 * posts itself again while any flag stays set. Flings use a pair of OverScrollers instead of the
 * timed span, and stop clears every flag.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.zenravio.joke.widget.TouchImageView;

/** Animates a TouchImageView's rotation, scale, translation and flings, a frame at a time. */
public class TransformAnimator implements Runnable {
    private static final int DURATION = 250;
    /**
     * Half of the int range serves as fling bounds far enough away that the scrollers practically
     * never stop on them.
     */
    private static final int FAR = Integer.MAX_VALUE / 2;

    /** A fling's two axes; the view pins either one at an edge. */
    public static class Scroller {
        final OverScroller x;
        final OverScroller y;

        Scroller(Context context) {
            x = new OverScroller(context);
            y = new OverScroller(context);
        }

        public void resetX(int start, int end, int duration) {
            // Moves from start to end over duration; for example, start 100 and end 40 give a
            // delta of -60.
            x.startScroll(start, 0, end - start, 0, duration);
        }

        public void resetY(int start, int end, int duration) {
            y.startScroll(0, start, 0, end - start, duration);
        }
    }

    private final TouchImageView view;
    private final Interpolator interpolator;
    private final Scroller scroller;
    private boolean rotating, scaling, moving, flinging;
    private long rotateStart, scaleStart, moveStart;
    private int fromRotation, toRotation;
    private float fromScale, toScale, fromX, fromY, toX, toY;

    /** A null interpolator decelerates. */
    public TransformAnimator(TouchImageView view, Interpolator interpolator) {
        this.view = view;
        this.interpolator = interpolator == null ? new DecelerateInterpolator() : interpolator;
        scroller = new Scroller(view.getContext());
    }

    /** Turns to the angle the shorter way round. */
    public static void animateRotation(TransformAnimator a, int angle) {
        a.fromRotation = TouchImageView.rotationOf(a.view);
        // Picks the turn of at most 180 degrees: from 350 to angle 10, (-340 % 360 + 540) % 360 -
        // 180 is 20, so the target is 370. The +540 keeps the remainder positive when the
        // difference is negative, and an exact half-turn comes out as -180.
        a.toRotation = a.fromRotation + ((angle - a.fromRotation) % 360 + 540) % 360 - 180;
        a.rotateStart = SystemClock.uptimeMillis();
        a.rotating = true;
        a.post();
    }

    /** Zooms to the scale; 0 or less keeps the scale and only brings the image back within bounds. */
    public static void animateScale(TransformAnimator a, float scale) {
        if (scale <= 0) {
            // Returns without posting, so no scale animation starts.
            TouchImageView.settleToBounds(a.view);
            return;
        }
        a.fromScale = TouchImageView.scaleOf(a.view);
        a.toScale = scale;
        a.scaleStart = SystemClock.uptimeMillis();
        a.scaling = true;
        a.post();
    }

    public static void animateTranslation(TransformAnimator a, float x, float y) {
        a.fromX = TouchImageView.translateXOf(a.view);
        a.fromY = TouchImageView.translateYOf(a.view);
        a.toX = x;
        a.toY = y;
        a.moveStart = SystemClock.uptimeMillis();
        a.moving = true;
        a.post();
    }

    public static void fling(TransformAnimator a, float vx, float vy) {
        // Each scroller flings along one axis only, with the other held at 0.
        a.scroller.x.fling((int) TouchImageView.translateXOf(a.view), 0, (int) vx, 0, -FAR, FAR, 0, 0);
        a.scroller.y.fling(0, (int) TouchImageView.translateYOf(a.view), 0, (int) vy, 0, 0, -FAR, FAR);
        a.flinging = true;
        a.post();
    }

    public static Scroller getScroller(TransformAnimator a) {
        return a.scroller;
    }

    public static void stop(TransformAnimator a) {
        a.rotating = a.scaling = a.moving = a.flinging = false;
        a.scroller.x.forceFinished(true);
        a.scroller.y.forceFinished(true);
    }

    private void post() {
        // Dropping any pending frame before posting keeps at most one queued, so several
        // animations started together share one run per frame.
        view.removeCallbacks(this);
        view.postOnAnimation(this);
    }

    private float progress(long start) {
        float t = (SystemClock.uptimeMillis() - start) / (float) DURATION;
        // Once the 250 ms have passed, the result is exactly 1, which is what ends each animation
        // below.
        return t >= 1 ? 1 : interpolator.getInterpolation(t);
    }

    public void run() {
        if (rotating) {
            float f = progress(rotateStart);
            // Rotation is rounded to whole degrees.
            view.setRotation(Math.round(fromRotation + (toRotation - fromRotation) * f));
            if (f == 1) {
                rotating = false;
                // When the turn ends, the bounds are recomputed for the new angle and the position
                // is clamped to them.
                TouchImageView.refreshBounds(view);
                TouchImageView.applyClamp(view);
            }
        }
        if (scaling) {
            float f = progress(scaleStart);
            view.setScale(fromScale + (toScale - fromScale) * f);
            scaling = f < 1;
        }
        if (moving) {
            float f = progress(moveStart);
            TouchImageView.applyTranslation(view, fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
            moving = f < 1;
        }
        if (flinging) {
            // The non-short-circuit | advances both scrollers on every frame; with || the y
            // scroller would stall while x is still moving.
            flinging = scroller.x.computeScrollOffset() | scroller.y.computeScrollOffset();
            view.setTranslation(scroller.x.getCurrX(), scroller.y.getCurrY());
        }
        // After stop every flag is false, so a frame already queued runs once and does not post
        // again.
        if (rotating || scaling || moving || flinging) {
            view.postOnAnimation(this);
        }
    }
}
