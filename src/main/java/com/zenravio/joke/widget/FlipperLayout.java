/*
 * Two-layer slide-out container: all children are laid out at the same origin, and child 1, the
 * content, is moved sideways by scrolling it so that child 0 underneath shows. screenState is 0
 * when the content is at rest and 1 when it is shifted right, leaving edgeWidth of it showing;
 * edgeWidth is a public static value shared by all instances and never assigned here. A down
 * within edgeWidth of the edge sets edgeTouched. onInterceptTouchEvent then claims a fast
 * horizontal move, and onTouchEvent drags the content and, on release, starts a Scroller animation
 * that computeScroll applies frame by frame.
 */
package com.zenravio.joke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class FlipperLayout extends ViewGroup{
	private float lastX, lastY;
	private VelocityTracker velocityTracker;
	/**
	 * 边缘宽度
	 */
	public static int edgeWidth;
	/**
	 * 滚动条
	 */
	private Scroller scroller;
	/**
	 * 界面位置
	 */
	private int screenState = 0;
	/**
	 * 触发手指状态
	 */
	private int touchState = 0;
	/**
	 * 0：自由
	 */
	private int edgeTouched = 0;
	/**
	 * 速度
	 */
	private int velocityX = 0;
	/**
	 * 需要返回
	 */
	private boolean needsScrollBack = false;

	public FlipperLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
	}

	public FlipperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	private void recycleVelocityTracker(){
		if(velocityTracker != null){
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if(velocityTracker == null){
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if(scroller.computeScrollOffset()){
			// Each Scroller step is applied to child 1, the sliding content, and postInvalidate
			// requests another frame until the scroll finishes.
			View target = getChildAt(1);
			target.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 判断发生什么事件
	 * 当点击发生的时候回掉，判断释放发生移动
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		trackVelocity(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// touchState is 1 while a Scroller animation is still running; a down in that state is
			// not dispatched, so the gesture is ignored until the slide ends.
			if (scroller.isFinished()) {
				touchState = 0;
			} else {
				touchState = 1;
			}
			if (touchState == 0) {
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				lastX = x;
				lastY = y;

				int width = getWidth();	//宽度
				// An edge touch is a down within edgeWidth of the left side while at rest, or
				// within edgeWidth of the right side while open. Only the right-edge case sets
				// needsScrollBack, so a tap there closes the content on release.
				if ((x <= edgeWidth && 0 == screenState && 0 == touchState) || (x >= width - edgeWidth && screenState == 1 && 0 == touchState)) {
					if (screenState == 1) {
						needsScrollBack = true;
					}
					edgeTouched = 1;
				} else {
					needsScrollBack = false;
					edgeTouched = 0;
				}
			} else {
				return handled;
			}
			break;
		case MotionEvent.ACTION_UP:
			recycleVelocityTracker();
			// needsScrollBack survives only if no move was seen, because onInterceptTouchEvent
			// clears it on ACTION_MOVE; the content then scrolls from its offset back to 0 over
			// 500 ms.
			if(needsScrollBack){
				needsScrollBack = false;
				screenState = 0;
				scroller.startScroll(getChildAt(1).getScrollX(), 0,
						-getChildAt(1).getScrollX(), 0, 500);
				invalidate();
			}
			break;
		}
		handled = super.dispatchTouchEvent(ev);
		return handled;
	}

	public int getScreenState(){
		return this.screenState;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = true;
		trackVelocity(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (scroller.isFinished()) {
				touchState = 0;
			} else {
				touchState = 1;
			}
			float x = ev.getX();
			float y = ev.getY();
			lastX = x;
			lastY = y;

			int width = getWidth();
			if ((x <= edgeWidth && 0 == screenState && 0 == touchState) || (x >= width - edgeWidth && screenState == 1 && 0 == touchState)) {
				if (screenState == 1) {
					needsScrollBack = true;
				}
				edgeTouched = 1;
			} else {
				needsScrollBack = false;
				edgeTouched = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			needsScrollBack = false;

			// Scroll if there's enough movement
			int dx = (int) (ev.getX() - lastX);
			dx = Math.abs(dx);

			int dy = (int) (ev.getY() - lastY);
			dy = Math.abs(dy);

			// Velocity is in pixels per second (units of 1000 ms), capped at the platform's
			// maximum fling velocity.
			final int maxVelocity = ViewConfiguration.getMaximumFlingVelocity();
			velocityTracker.computeCurrentVelocity(1000, maxVelocity);
			float velocityX = velocityTracker.getXVelocity();
			//当触发点在边缘移动之后
			if((edgeTouched == 1) && Math.abs(velocityX) > 200 &&  (dx > dy)){
				return intercept;
			}
			break;
		case MotionEvent.ACTION_UP:
			recycleVelocityTracker();
			//当触发点在边缘抬起之后
			if (edgeTouched == 1 && (screenState == 1))
				return intercept;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every child is placed at the top-left at its measured size, so the children overlap and
		// child 1 covers child 0 until it is scrolled.
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childHeight = child.getMeasuredHeight();
			child.layout(0, 0, child.getMeasuredWidth(), childHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The layout takes the full sizes offered by its parent and measures each child with the
		// same specs.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(w, h);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 判断当前触发时间
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		// Child 1 is the content dragged by this gesture, so the layout needs at least two
		// children.
		final View target = getChildAt(1);
		trackVelocity(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			float x = ev.getX();
			float y = ev.getY();
			lastX = x;
			lastY = y;
			if (scroller.isFinished()) {
				touchState = 0;
			} else {
				touchState = 1;
				return handled;
			}
		}
		break;
		case MotionEvent.ACTION_MOVE: {
			float x = ev.getX();
			float y = ev.getY();
			final int maxVelocity = ViewConfiguration.getMaximumFlingVelocity();
			velocityTracker.computeCurrentVelocity(1000, maxVelocity);
			// The last velocity computed during a move is kept in the field, so ACTION_UP can
			// choose between a fling and a snap.
			velocityX = (int) velocityTracker.getXVelocity();
			if (screenState == 0) {
				// At rest, a rightward drag moves the content with the finger: lastX 10 and x 110
				// give scrollTo(-100), shifting the content 100 px right, while leftward drags
				// leave it unchanged.
				if(x > lastX){
					int deltaX = -((int) (x - lastX));
					target.scrollTo(deltaX, 0);
					break;
				}
			} else if (screenState == 1) {
				// When open, the content's left edge follows the finger as long as the finger
				// stays more than edgeWidth from the right side.
				int scrollX = getWidth() - (int)(ev.getX());
				if(scrollX > edgeWidth){
					target.scrollTo(-(int)ev.getX(),0);
					break;
				}
			}
		}
		break;
		case MotionEvent.ACTION_UP:
			// Only edge-started gestures settle. A rightward fling over 2000 px/s opens in 250 ms
			// and a leftward one closes in 250 ms; otherwise the release position decides, with
			// the left half closing and the right half opening over 800 ms.
			if(edgeTouched == 1){
				final int flingVelocity = 2000;

				if (velocityX > flingVelocity) {
					screenState = 1;
					// The open target leaves edgeWidth of content visible: with width 480,
					// edgeWidth 60 and scrollX -200, the scroll moves by -220 and ends at -420.
					scroller.startScroll(target.getScrollX(), 0, -(getWidth() - Math.abs(target.getScrollX()) - edgeWidth), 0, 250);
					invalidate();
				} else if(velocityX < -flingVelocity){
					screenState = 0;
					scroller.startScroll(target.getScrollX(), 0, -target.getScrollX(), 0, 250);
					invalidate();
				} else if(ev.getX() < getWidth()/2){
					screenState = 0;
					scroller.startScroll(target.getScrollX(), 0, -target.getScrollX(), 0, 800);
					invalidate();
				}else{
					screenState = 1;
					scroller.startScroll(target.getScrollX(), 0, -(getWidth() - Math.abs(target.getScrollX()) - edgeWidth), 0, 800);
					invalidate();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
	/**
	 * 设置主页
	 * @param contentView
	 */
	public void setContentView(View contentView){
		// Replaces child 1, the sliding content, and gives the new view this layout's own layout
		// params.
		removeViewAt(1);
		addView(contentView, 1, getLayoutParams());
	}
}
