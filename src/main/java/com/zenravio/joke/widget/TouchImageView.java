/*
 * Displays one Drawable that the user can pan, pinch-zoom, two-finger rotate, double-tap zoom and
 * fling, with edge glows when a pan runs past the image bounds. Touches go from onTouchEvent
 * through handleTouch to onSingleTouch or onMultiTouch, which pick a touchMode and change the
 * shared translateX/translateY, scale and rotation. Every translation change goes through
 * updateBounds, which derives maxOffsetX/maxOffsetY from scale and rotation, and usually
 * clampTranslation, which keeps translation within plus or minus those offsets. fitImage runs on
 * each layout and on setImage, centring the drawable and setting scaleRatio, which scales the
 * minScale/maxScale limits used when gestures end. The static accessors at the end expose this
 * state to the helper classes.
 */
package com.zenravio.joke.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenravio.joke.R;

import pl.droidsonroids.gif.GifDrawable;

import unnamed.SingleTapRunnable;
import unnamed.TransformAnimator;
import unnamed.OnTapListener;
import unnamed.ViewUtils;
import unnamed.ViewConfigurationHelper;

public class TouchImageView extends View {
    /**
     * Adds to the current rotation without wrapping, so 350 plus 20 reaches animateRotateTo as
     * 370; only setRotation wraps.
     */
    public void animateRotateBy(int value) {
        animateRotateTo(rotation + value);
    }

    public void animateRotateTo(int value) {
        TransformAnimator.animateRotation(animator, value);
    }

    public void animateScaleTo(float value) {
        // The allowed range is wider than the gesture limits: with minScale 1, maxScale 4 and
        // scaleRatio 1, targets are clamped to 0.25..16, while a pinch that ends outside 1..4
        // snaps back to that range.
        float min = (minScale * scaleRatio) / 4, max = (maxScale * scaleRatio) * 4;
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        TransformAnimator.animateScale(animator, value);
    }

    /**
     * Computes the nearest in-bounds translation per axis and animates only when either axis is
     * outside it; with maxOffsetX 100 and translateX 130 the target X is 100 and Y is kept as is.
     */
    private void animateToBounds() {
        boolean invalid = false;
        float targetX, targetY;
        if (translateX < -maxOffsetX) {
            invalid = true;
            targetX = -maxOffsetX;
        } else if (translateX > maxOffsetX) {
            invalid = true;
            targetX = maxOffsetX;
        } else {
            targetX = translateX;
        }
        if (translateY < -maxOffsetY) {
            invalid = true;
            targetY = -maxOffsetY;
        } else if (translateY > maxOffsetY) {
            invalid = true;
            targetY = maxOffsetY;
        } else {
            targetY = translateY;
        }
        if (invalid) {
            TransformAnimator.animateTranslation(animator, targetX, targetY);
        }
    }

    /**
     * Overshooting left (translateX below -maxOffsetX) pulls the right glow and releases the left
     * one, and the other way round; the pull is the overshoot as a fraction of view size, so 54 px
     * past the bound on a 540 px wide view pulls 0.1.
     */
    private void clampTranslation() {
        if (translateX < -maxOffsetX) {
            // No glow when maxOffsetX is zero, that is when the scaled image is no wider than the
            // view.
            if (maxOffsetX > 0 && edgeEffectEnabled) {
                edgeRight.onPull((-maxOffsetX - translateX) / getWidth());
                if (!edgeLeft.isFinished()) {
                    edgeLeft.onRelease();
                }
            }
            translateX = -maxOffsetX;
            // Resets the animator's scroller X to the clamped value as well, so later scroller
            // positions are based on the bound rather than the overshoot.
            TransformAnimator.getScroller(animator).resetX((int) translateX, (int) translateX, 0);
        } else if (translateX > maxOffsetX) {
            if (maxOffsetX > 0 && edgeEffectEnabled) {
                edgeLeft.onPull((translateX - maxOffsetX) / getWidth());
                if (!edgeRight.isFinished()) {
                    edgeRight.onRelease();
                }
            }
            translateX = maxOffsetX;
            TransformAnimator.getScroller(animator).resetX((int) translateX, (int) translateX, 0);
        }

        if (translateY < -maxOffsetY) {
            if (maxOffsetY > 0 && edgeEffectEnabled) {
                edgeBottom.onPull((-maxOffsetY - translateY) / getHeight());
                if (!edgeTop.isFinished()) {
                    edgeTop.onRelease();
                }
            }
            translateY = -maxOffsetY;
            TransformAnimator.getScroller(animator).resetY((int) translateY, (int) translateY, 0);
        } else if (translateY > maxOffsetY) {
            if (maxOffsetY > 0 && edgeEffectEnabled) {
                edgeTop.onPull((translateY - maxOffsetY) / getHeight());
                if (!edgeBottom.isFinished()) {
                    edgeBottom.onRelease();
                }
            }
            translateY = maxOffsetY;
            TransformAnimator.getScroller(animator).resetY((int) translateY, (int) translateY, 0);
        }
        ViewUtils.postInvalidateOnAnimation(this);
    }

    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    /**
     * With range = scaled size and extent = view size, offset is 0 when the image's left edge
     * meets the view's left edge (translateX = maxOffsetX) and 2 * maxOffsetX = range - extent at
     * the opposite end.
     */
    protected int computeHorizontalScrollOffset() {
        return (int) (maxOffsetX - translateX);
    }

    protected int computeHorizontalScrollRange() {
        return (int) scaledWidth;
    }

    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    protected int computeVerticalScrollOffset() {
        return (int) (maxOffsetY - translateY);
    }

    protected int computeVerticalScrollRange() {
        return (int) scaledHeight;
    }

    /**
     * Does nothing until both a drawable and a nonzero view size exist; otherwise it calls reset
     * first, so any current pan, zoom and rotation are discarded.
     */
    private void fitImage(Drawable d, int view_w, int view_h) {
        if (d == null || view_w == 0 || view_h == 0) return;
        reset();

        int d_w = d.getIntrinsicWidth();
        int d_h = d.getIntrinsicHeight();
        // In ratio mode the minimums are fractions of the view size, so a width ratio of 0.5 in a
        // 1080 px view gives 540 px.
        int min_w = (int) (useRatioMinSize ? minWidth * view_w : minWidth);
        int min_h = (int) (useRatioMinSize ? minHeight * view_h : minHeight);

        // Drawables without an intrinsic size, such as colours (which report -1), take the minimum
        // size, or the full view size when no minimum is set.
        if (d_w <= 0) d_w = min_w == 0 ? view_w : min_w;
        if (d_h <= 0) d_h = min_h == 0 ? view_h : min_h;

        // An image below the minimum size is scaled up until both minimums are met, e.g. 100x50
        // with a 540 px minimum width gives max(0/50, 540/100) = 5.4; scaleRatio = s / minScale
        // makes minScale * scaleRatio equal this fit scale, so it becomes the zoom floor.
        if (d_w < min_w || d_h < min_h) {
            float s = scale = Math.max((float) min_h / (float) d_h, (float) min_w / (float) d_w);
            scaleRatio = s / minScale;
        } else if (d_w > view_w || d_h > view_h) {
            float s = scale = Math.max((float) view_h / (float) d_h, (float) view_w / (float) d_w);
            scaleRatio = s / maxScale;
        } else {
            // A fitting image keeps the scale set by reset (minScale) and unscaled limits.
            scaleRatio = 1;
        }

        // Bounds are centred in view coordinates, and may be negative when the image is larger
        // than the view; onDraw scales and rotates around the view centre, which is the image
        // centre here.
        int l = (view_w - d_w) / 2;
        int t = (view_h - d_h) / 2;

        imageWidth = d_w;
        imageHeight = d_h;
        d.setBounds(l, t, l + d_w, t + d_h);
        // Must follow the imageWidth/imageHeight and scale assignments, since
        // maxOffsetX/maxOffsetY are derived from them.
        updateBounds();

        if (gravity != 0) {
            // Horizontal flags: 1 = left, 2 = right; vertical flags: 4 = top, 8 = bottom.
            int gh = gravity & 0x3;
            int gv = gravity & 0xc;

            // translateX = maxOffsetX moves the scaled image right by half its overflow, which
            // puts its left edge exactly on the view's left edge; -maxOffsetX aligns the right
            // edge.
            if (gh == 1) {
                translateX = maxOffsetX;
            } else if (gh == 2) {
                translateX = -maxOffsetX;
            }

            if (gv == 4) {
                translateY = maxOffsetY;
            } else if (gv == 8) {
                translateY = -maxOffsetY;
            }
        }
    }

    /**
     * Each of the four fading edges is always drawn at full strength.
     */
    protected float getBottomFadingEdgeStrength() {
        return 1.0F;
    }

    protected float getLeftFadingEdgeStrength() {
        return 1.0F;
    }

    public OnTapListener getOnTapListener() {
        return onTapListener;
    }

    protected float getRightFadingEdgeStrength() {
        return 1.0F;
    }

    protected float getTopFadingEdgeStrength() {
        return 1.0F;
    }

    /**
     * Without an image the event is not consumed; with one, every event cancels a pending
     * single-tap callback, so a second touch inside the tap delay prevents the single tap.
     */
    public boolean handleTouch(MotionEvent event) {
        if (image == null) return false;
        if (tapRunnable != null) removeCallbacks(tapRunnable);
        // The tracker is obtained lazily here and recycled in onSingleTouch after the last pointer
        // lifts.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        // Events with two or more pointers, including a second pointer going down or up, go to the
        // multi-touch path.
        if (event.getPointerCount() >= 2) {
            onMultiTouch(event);
        } else {
            onSingleTouch(event);
        }
        return true;
    }

    /**
     * Runs at the end of the constructor: reset needs the animator created here and the minScale
     * read from attributes.
     */
    private void init() {
        animator = new TransformAnimator(this, null);
        Context c = getContext();
        edgeTop = new EdgeEffectCompat(c);
        edgeBottom = new EdgeEffectCompat(c);
        edgeLeft = new EdgeEffectCompat(c);
        edgeRight = new EdgeEffectCompat(c);

        touchSlop = ViewConfigurationHelper.getTouchSlop(ViewConfiguration.get(getContext()));
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        reset();
    }

    /**
     * Redraws this view when its own drawable asks to be invalidated, so animated images such as
     * GIFs show new frames.
     */
    public void invalidateDrawable(Drawable d) {
        if (d == image) {
            invalidate();
        } else {
            super.invalidateDrawable(d);
        }

    }

    /**
     * For a transformed image the origin moves to the view centre plus the translation, rotation
     * and scale are applied there, and the origin shifts back by half the view, so the drawable
     * turns and scales around the view centre.
     */
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            int save = canvas.save();
            if (rotation != 0 || scale != 1) {
                int w = getWidth() / 2, h = getHeight() / 2;
                canvas.translate(w + translateX, h + translateY);
                if (rotation != 0) canvas.rotate(rotation);
                if (scale != 1) canvas.scale(scale, scale);
                canvas.translate(-w, -h);
            } else {
                canvas.translate(translateX, translateY);
            }
            image.draw(canvas);
            canvas.restoreToCount(save);
            // Edge glows are drawn after restoring the canvas, so they stay in untransformed view
            // coordinates.
            if (!edgeEffectEnabled) return;
            if (!edgeTop.isFinished()) {
                save = canvas.save();
                int width = getWidth(), height = getHeight();
                edgeTop.setSize(width, height);
                // draw returns true while the glow is still animating, so another frame is posted.
                if (edgeTop.draw(canvas)) ViewUtils.postInvalidateOnAnimation(this);
                canvas.restoreToCount(save);
            }
            if (!edgeLeft.isFinished()) {
                save = canvas.save();
                int width = getWidth(), height = getHeight();
                // The canvas is turned so the glow's top edge lies along the wanted side; for the
                // left side width and height are swapped to match.
                canvas.translate(0, height);
                canvas.rotate(-90, 0, 0);
                edgeLeft.setSize(height, width);
                if (edgeLeft.draw(canvas)) ViewUtils.postInvalidateOnAnimation(this);
                canvas.restoreToCount(save);
            }
            if (!edgeRight.isFinished()) {
                save = canvas.save();
                int width = getWidth(), height = getHeight();
                canvas.translate(width, 0);
                canvas.rotate(90, 0, 0);
                edgeRight.setSize(height, width);
                if (edgeRight.draw(canvas)) ViewUtils.postInvalidateOnAnimation(this);
                canvas.restoreToCount(save);
            }
            if (!edgeBottom.isFinished()) {
                save = canvas.save();
                int width = getWidth(), height = getHeight();
                canvas.translate(width, height);
                canvas.rotate(180, 0, 0);
                edgeBottom.setSize(width, height);
                if (edgeBottom.draw(canvas)) ViewUtils.postInvalidateOnAnimation(this);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Runs on every layout pass, and fitImage resets pan, zoom and rotation each time.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fitImage(image, right - left, bottom - top);
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Reads only pointers 0 and 1: span is their distance, angle their direction in whole degrees,
     * e.g. dx = 100, dy = 100 gives span about 141 and angle 45.
     */
    private void onMultiTouch(MotionEvent event) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        float dx = x1 - x2;
        float dy = y1 - y2;
        float span = (float) Math.sqrt((dx * dx) + (dy * dy));
        int angle = (int) (Math.atan2(dy, dx) * 180 / Math.PI);
        float spanDelta;
        int angleDelta;
        switch (MotionEventCompat.getActionMasked(event)) {
            // A new second pointer sets the baseline span and angle for later moves.
            case MotionEvent.ACTION_POINTER_DOWN: {
                lastSpan = span;
                lastAngle = angle;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                spanDelta = span - lastSpan;
                angleDelta = angle - lastAngle;
                // Zoom or rotate is chosen only from none or drag; rotate is checked second, so it
                // wins when both thresholds are passed in one move, and once chosen the mode holds
                // until the gesture ends.
                if (touchMode == TOUCH_MODE_DRAG || touchMode == TOUCH_MODE_NONE) {
                    if (Math.abs(spanDelta) > touchSlop) {
                        touchMode = TOUCH_MODE_ZOOM;
                    }
                    if (Math.abs(angleDelta) > 15) {
                        touchMode = TOUCH_MODE_ROTATE;
                    }
                }

                if (touchMode == TOUCH_MODE_ZOOM) {
                    // Scales by the ratio of spans, e.g. a span growing from 200 to 300 gives
                    // zoomBy(1.5); the zero check avoids dividing by zero.
                    if (Math.abs(spanDelta) > 1 / 20F) {
                        zoomBy(lastSpan != 0 ? span / lastSpan : 1F);
                        lastSpan = span;
                    }
                }

                if (touchMode == TOUCH_MODE_ROTATE) {
                    if (angleDelta != 0) {
                        rotateBy(angleDelta);
                        // Keeps the last nonzero rotation step in the field, whose sign decides
                        // the snap direction when the gesture ends.
                        this.angleDelta = angleDelta;
                    }
                    lastAngle = angle;
                }
            }
            break;
            // Ending a rotation snaps to a multiple of 90: at rotation 100 (turns 1, remain 10) a
            // last step of +3 goes to 180, a negative last step goes to 90, and a zero step rounds
            // up only when remain is 45 or more; 4 turns wrap to 0.
            default: {
                if (touchMode == TOUCH_MODE_ROTATE) {
                    int current = rotation, turns = current / 90, remain = current % 90;
                    if (this.angleDelta >= 1) {
                        turns++;
                    } else if (this.angleDelta == 0 && remain >= 45) {
                        turns++;
                    }
                    if (turns >= 4) turns -= 4;
                    TransformAnimator.animateRotation(animator, 90 * turns);
                } else if (touchMode == TOUCH_MODE_ZOOM) {
                    // Ending a zoom outside the scaleRatio-adjusted limits animates back to the
                    // nearer limit.
                    float min = minScale * scaleRatio, max = maxScale * scaleRatio, target = 0;
                    if (scale < min) {
                        target = min;
                    } else if (scale > max) {
                        target = max;
                    }
                    TransformAnimator.animateScale(animator, target);
                }
                // On pointer up, tracking moves to the coordinate of the pointer that stays down, so
                // a drag goes on from there. This reads pointer 0 or 1 only.
                int index = MotionEventCompat.getActionIndex(event);
                lastX = index == 0 ? x2 : x1;
                lastY = index == 0 ? y2 : y1;
            }
            break;
        }
    }

    /**
     * Handles a single pointer: down records the start, move pans, and up or cancel decides
     * between tap, double tap and fling.
     */
    private void onSingleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                touchMode = TOUCH_MODE_NONE;
                downTime = SystemClock.uptimeMillis();
                // Stops any running animation, so touching the view halts a fling.
                TransformAnimator.stop(animator);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (touchMode == TOUCH_MODE_NONE) {
                    float dx = x - lastX, dy = y - lastY;
                    // Drag starts once either axis passes the touch slop; since lastX/lastY still
                    // hold the down point, the first pan step includes the slop distance and the
                    // image catches up with the finger.
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        touchMode = TOUCH_MODE_DRAG;
                    }
                }
                if (touchMode == TOUCH_MODE_DRAG) {
                    translateBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
            }
            break;
            default: {
                // A release with no drag, zoom or rotate counts as a tap.
                if (touchMode == TOUCH_MODE_NONE) {
                    float min = minScale * scaleRatio, max = maxScale * scaleRatio, target;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastTapTime <= doubleTapTimeout) {
                        if (onTapListener != null) {
                            onTapListener.onDoubleTap(this);
                        }
                        // Double tap toggles between twice the floor and the floor: with min 1 and
                        // max 4, scale 1 goes to 2 and 2.03 (within 0.05 of 2) goes back to 1; the
                        // target is then clamped to max.
                        if (scale < min * 2 - 1 / 20f || scale > min * 2 + 1 / 20f) {
                            target = min * 2;
                        } else {
                            target = min;
                        }
                        if (target < min) {
                            target = min;
                        } else if (target > max) {
                            target = max;
                        }
                        TransformAnimator.animateScale(animator, target);
                    } else if (tapRunnable != null) {
                        // A single tap is posted after the tap timeout, and handleTouch cancels it
                        // when another event arrives first; the second tap of a double tap posts
                        // nothing.
                        postDelayed(tapRunnable, ViewConfiguration.getTapTimeout());
                    }
                    // Only a press shorter than the double-tap timeout starts a double-tap window,
                    // so a long press followed by a tap is not a double tap.
                    if ((now - downTime) <= doubleTapTimeout) {
                        lastTapTime = now;
                    }
                } else if (touchMode == TOUCH_MODE_DRAG) {
                    // Velocity in pixels per second, handed to the animator to fling from the
                    // current translation.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    TransformAnimator.fling(animator, vx, vy);
                }
                // The tracker is recycled and nulled after each single-pointer release or cancel,
                // and handleTouch obtains a new one for the next gesture.
                velocityTracker.clear();
                velocityTracker.recycle();
                velocityTracker = null;
                touchMode = TOUCH_MODE_NONE;
            }
            break;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // When touch is disabled the event is not consumed and goes on to the parent.
        if (!touchEnabled) return false;
        return handleTouch(event);
    }

    /**
     * Scale returns to minScale, not to the fit scale; fitImage sets that afterwards.
     */
    private void reset() {
        translateX = 0;
        translateY = 0;
        rotation = 0;
        scale = minScale;
        scaleRatio = 1;
        TransformAnimator.stop(animator);
        postInvalidate();
    }

    public void rotateBy(int value) {
        setRotation(rotation + value);
    }

    /**
     * Animated and bounded by animateScaleTo's wider limits, unlike zoomBy, which applies at once
     * with no limits.
     */
    public void scaleBy(float value) {
        animateScaleTo(scale * value);
    }

    /**
     * Turns the drawable's absolute uptime into a delay and posts its runnable on this view.
     */
    public void scheduleDrawable(Drawable d, Runnable what, long when) {
        if (d == image && what != null) {
            postDelayed(what, when - SystemClock.uptimeMillis());
        } else {
            super.scheduleDrawable(d, what, when);
        }

    }

    @SuppressLint("NewApi")
    public void setImage(Drawable image) {
        // The old drawable's callback is cleared and its scheduled runnables cancelled, so it no
        // longer drives this view.
        if (this.image != null) {
            this.image.setCallback(null);
            unscheduleDrawable(this.image);
        }
        this.image = image;
        if (image != null) {
            // Above Honeycomb, GIF drawables get a hardware layer and all others a software layer.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                if (image instanceof GifDrawable) {
                    setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
            image.setCallback(this);
        }
        reset();
        // Before the first layout the size is zero and fitImage does nothing, so onLayout does the
        // fit later.
        fitImage(image, getWidth(), getHeight());
    }

    public void setImageResource(int resId) {
        setImage(getResources().getDrawable(resId));
    }

    public void setMaxScale(float max) {
        // Bounded below by the current minScale only; neither setter refits the image or rechecks
        // the other limit.
        this.maxScale = Math.max(minScale, max);
    }

    public void setMinHeight(int min) {
        // Switching to a pixel minimum leaves ratio mode and clears the other minimum, which held
        // a fraction that would otherwise be read as pixels.
        minHeight = Math.max(0, min);
        if (useRatioMinSize) {
            minWidth = 0;
            useRatioMinSize = false;
        }
    }

    public void setMinScale(float min) {
        this.minScale = Math.max(0.1F, min);
    }

    public void setMinWidth(int min) {
        minWidth = Math.max(0, min);
        if (useRatioMinSize) {
            minHeight = 0;
            useRatioMinSize = false;
        }
    }

    public void setOnTapListener(OnTapListener listener) {
        // The tap runnable is created once and kept; a null listener drops it, so no single-tap
        // callbacks are posted.
        if (listener != null) {
            if (tapRunnable == null) {
                tapRunnable = new SingleTapRunnable(this);
            }
        } else {
            tapRunnable = null;
        }
        onTapListener = listener;
    }

    public void setRotation(int value) {
        // Wraps by one turn only, so values in -360..719 land in 0..359 while 730 stays 370.
        if (value >= 360) {
            value -= 360;
        } else if (value < 0) {
            value += 360;
        }
        this.rotation = value;
        ViewUtils.postInvalidateOnAnimation(this);
    }

    public void setScale(float value) {
        // Scales the translation by the same factor so the point at the view centre stays put:
        // scale 2 to 3 gives factor 0.5, and translateX 100 becomes 150; scale is set first so the
        // bounds use the new value.
        float factor = value / scale - 1;
        scale = value;
        translateBy(translateX * factor, factor * translateY);
        ViewUtils.postInvalidateOnAnimation(this);
    }

    public void setTouchAble(boolean touchAble) {
        this.touchEnabled = touchAble;
    }

    public void setTranslation(float x, float y) {
        translateX = x;
        translateY = y;
        updateBounds();
        clampTranslation();
        ViewUtils.postInvalidateOnAnimation(this);
    }

    /**
     * Like setTranslation but with no clamping and no glow pull, so the translation may lie
     * outside the bounds.
     */
    private void setTranslationRaw(float x, float y) {
        translateX = x;
        translateY = y;
        updateBounds();
        ViewUtils.postInvalidateOnAnimation(this);
    }

    public void translateBy(float dx, float dy) {
        setTranslation(translateX + dx, translateY + dy);
    }

    /**
     * Cancels runnables of this view's own drawable that scheduleDrawable posted.
     */
    public void unscheduleDrawable(Drawable d, Runnable what) {
        if (d == image && what != null) {
            removeCallbacks(what);
        } else {
            super.unscheduleDrawable(d, what);
        }

    }

    /**
     * Between 45 and 135 or 225 and 315 degrees width and height swap; exactly 45 does not. Each
     * max offset is half the overflow, e.g. 1500 scaled on a 1000 px view gives 250, and zero when
     * the image fits.
     */
    private void updateBounds() {
        int angle = rotation;
        boolean orthogonal = (angle > 45 && angle < 135) || (angle > 225 && angle < 315);
        int w = orthogonal ? imageHeight : imageWidth;
        int h = orthogonal ? imageWidth : imageHeight;
        scaledWidth = w * scale;
        scaledHeight = h * scale;
        maxOffsetX = Math.max(0, scaledWidth - getWidth()) / 2;
        maxOffsetY = Math.max(0, scaledHeight - getHeight()) / 2;
        // Only the vertical scroll bar is turned on or off here, by whether the scaled height
        // exceeds the view.
        if (scaledHeight <= getHeight()) {
            setVerticalScrollBarEnabled(false);
        } else {
            setVerticalScrollBarEnabled(true);
        }
        awakenScrollBars();
        ViewUtils.postInvalidateOnAnimation(this);
    }

    private Drawable image;

    /**
     * Pointer position the next pan step is measured from.
     */
    private float lastX;
    private float lastY;
    private float lastSpan;
    private int lastAngle;
    /**
     * Last nonzero rotation step; its sign picks the direction of the 90 degree snap.
     */
    private int angleDelta;
    private long downTime;
    /**
     * Uptime of the last short tap, compared with the next release to detect a double tap.
     */
    private long lastTapTime;

    private EdgeEffectCompat edgeTop;
    private EdgeEffectCompat edgeBottom;
    private EdgeEffectCompat edgeLeft;
    private EdgeEffectCompat edgeRight;
    private VelocityTracker velocityTracker;
    private Runnable tapRunnable;
    private OnTapListener onTapListener;

    private TransformAnimator animator;

    /**
     * Half of the scaled image's overflow past the view; translation is kept in
     * -maxOffset..maxOffset by clampTranslation.
     */
    private float maxOffsetX;
    private float maxOffsetY;
    private float translateX;
    private float translateY;
    private float scale;

    /**
     * One of the TOUCH_MODE constants; reset to none on each down and after each single-pointer
     * release.
     */
    private int touchMode;

    /**
     * Intrinsic drawable size, or the minimum or view size for drawables that report none.
     */
    private int imageWidth;
    private int imageHeight;

    private float scaledWidth;
    private float scaledHeight;
    private int rotation;
    /**
     * Factor that fitImage applies to minScale and maxScale to get the effective zoom limits.
     */
    private float scaleRatio;
    private boolean touchEnabled;

    private float minScale;
    private float maxScale;
    /**
     * Pixels, or fractions of the view size when useRatioMinSize is set.
     */
    private float minWidth;
    private float minHeight;

    private int touchSlop;
    private int doubleTapTimeout;

    private boolean useRatioMinSize;
    private boolean edgeEffectEnabled;

    /**
     * Bit flags from the imageGravity attribute used by fitImage.
     */
    private int gravity;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * Pixel minimums take precedence: ratio minimums are read only when both pixel minimums are
     * zero, and set ratio mode only if one is nonzero.
     */
    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchMode = TOUCH_MODE_NONE;
        scale = 1;
        touchEnabled = true;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchImageView, defStyle, 0);
        minScale = Math.max(0.1F, a.getFloat(R.styleable.TouchImageView_minScale, 1));
        maxScale = Math.max(minScale, a.getFloat(R.styleable.TouchImageView_maxScale, 4));
        minWidth = Math.max(0, a.getDimension(R.styleable.TouchImageView_minImageWidth, 0));
        minHeight = Math.max(0, a.getDimension(R.styleable.TouchImageView_minImageHeight, 0));
        useRatioMinSize = false;
        if (minWidth == 0 && minHeight == 0) {
            minWidth = Math.max(0, a.getFloat(R.styleable.TouchImageView_minWidthRatio, 0));
            minHeight = Math.max(0, a.getFloat(R.styleable.TouchImageView_minHeightRatio, 0));
            if (minWidth != 0 || minHeight != 0) {
                useRatioMinSize = true;
            }
        }
        edgeEffectEnabled = a.getBoolean(R.styleable.TouchImageView_edgeGlow, true);
        gravity = a.getInt(R.styleable.TouchImageView_imageGravity, 0);
        image = a.getDrawable(R.styleable.TouchImageView_image);
        if (image != null) image.setCallback(this);
        a.recycle();
        init();
    }

    public void zoomBy(float scaleBy) {
        // Applies at once with no scale limits, scaling the translation to keep the centre point,
        // e.g. translateX 40 with zoomBy(1.5) becomes 60 before clamping.
        scale *= scaleBy;
        translateBy(translateX * (scaleBy - 1), translateY * (scaleBy - 1));
        ViewUtils.postInvalidateOnAnimation(this);
    }

    // Static accessors for the helper classes that drive this view.
    public static long setDownTime(TouchImageView view, long downTime) {
        // Returns the value it stores.
        view.downTime = downTime;
        return downTime;
    }

    public static OnTapListener onTapListenerOf(TouchImageView view) {
        return view.onTapListener;
    }

    public static void applyTranslation(TouchImageView view, float x, float y) {
        // Sets translation without clamping.
        view.setTranslationRaw(x, y);
    }

    public static float translateXOf(TouchImageView view) {
        return view.translateX;
    }

    public static long setLastTapTime(TouchImageView view, long lastTapTime) {
        view.lastTapTime = lastTapTime;
        return lastTapTime;
    }

    public static float translateYOf(TouchImageView view) {
        return view.translateY;
    }

    public static int rotationOf(TouchImageView view) {
        return view.rotation;
    }

    public static float scaleOf(TouchImageView view) {
        return view.scale;
    }

    public static void refreshBounds(TouchImageView view) {
        view.updateBounds();
    }

    public static void applyClamp(TouchImageView view) {
        view.clampTranslation();
    }

    public static float minScaleOf(TouchImageView view) {
        return view.minScale;
    }

    public static float scaleRatioOf(TouchImageView view) {
        return view.scaleRatio;
    }

    public static float maxScaleOf(TouchImageView view) {
        return view.maxScale;
    }

    public static TransformAnimator animatorOf(TouchImageView view) {
        return view.animator;
    }

    public static void settleToBounds(TouchImageView view) {
        // Animates back inside the bounds only when the translation is outside them.
        view.animateToBounds();
    }

    /**
     * Touch modes: none until a gesture is recognised, then drag, rotate or zoom.
     */
    private static final int TOUCH_MODE_NONE = -1;
    private static final int TOUCH_MODE_DRAG = 0;
    private static final int TOUCH_MODE_ROTATE = 1;
    private static final int TOUCH_MODE_ZOOM = 2;
}
