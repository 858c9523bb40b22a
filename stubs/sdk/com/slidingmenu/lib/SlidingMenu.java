package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library: a menu view lying behind the activity's content, shown by
 * sliding the content aside (toggle() toggles it, as does a horizontal swipe).
 */
public class SlidingMenu extends FrameLayout {
    private final FrameLayout behind;
    private View above;
    private Drawable shadow;
    private int shadowWidth;
    private int behindOffset;
    private int touchModeAbove;
    private boolean showing;
    private float downX;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(GONE);
        addView(behind);
    }

    /**
     * A right-side mode still opens the menu on the left, unlike the library.
     */
    public void setMode(int mode) {
        // Only the left menu (mode 0) is used.
    }

    /** 0 margin, 1 full screen, 2 none: whether a swipe on the content moves the menu. */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    /** Width of the content left visible beside the open menu. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        ((LayoutParams) behind.getLayoutParams()).rightMargin = offset;
    }

    public void setFadeDegree(float degree) {
        // The menu opens at once, so there is no fade to draw.
    }

    /** Attaches to the activity: its content view moves above the menu (slideStyle 1: content). */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        above = content.getChildAt(0);
        content.removeView(above);
        addView(above);
        if (above.getBackground() == null) {
            // The content slides over the menu: it gets the window's background, as the library gives it.
            TypedArray window = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
            above.setBackgroundResource(window.getResourceId(0, 0));
            window.recycle();
        }
        content.addView(this);
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu);
    }

    /** Toggles the menu. */
    public void toggle() {
        showing = !showing;
        behind.setVisibility(showing ? VISIBLE : GONE);
        above.setTranslationX(showing ? getWidth() - behindOffset : 0);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && touchModeAbove != 2) {
            float dx = ev.getX() - downX;
            // Margin mode (0) also toggles on a swipe begun anywhere, unlike the library, which
            // takes it only near the edge.
            if (Math.abs(dx) > getResources().getDisplayMetrics().density * 48 && dx > 0 != showing) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                toggle();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showing && shadow != null) {
            int left = (int) above.getTranslationX();
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }
}
