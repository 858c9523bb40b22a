/*
 * Draws a toggle switch from three bitmaps: an on background, an off background and a sliding
 * thumb. loadBitmaps must run before the view is drawn, touched or passed to setChecked, because
 * each of those uses the background and thumb bitmaps, and loadBitmaps is also where the view
 * registers itself as its own touch listener. While a touch is in progress, thumbX follows the
 * finger. When the touch ends, the release position compared with half the background width
 * decides the checked state, and the listener is called only when that state changes. onDraw
 * chooses the background from thumbX and places the thumb by the drag or checked state, clamped
 * inside the track.
 */
package com.zenravio.joke.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import unnamed.OnChangedListener;
import unnamed.Logger;

public class SlipButton extends View implements OnTouchListener {
	private final static String TAG = SlipButton.class.getSimpleName();
	/**
	 * Changed only by setEnabled; when false, onTouch returns false and the touch is not handled
	 * here.
	 */
	private boolean touchEnabled = true;
	private Bitmap onBG,offBG,thumb;
	/**
	 * A one-shot flag: setChecked(true) sets it, and the next onDraw moves thumbX to the right
	 * edge and clears it.
	 */
	public boolean forceOn = false;
	public boolean checked = false;
	private boolean isDragging = false;
	/**
	 * thumbX is the last touch x position, or 0 or the background width after setChecked; onDraw
	 * and the release logic compare it with half the background width.
	 */
	public float downX = 0,thumbX = 0;
	/**
	 * These are the thumb's resting rectangles at the left end (off) and the right end (on) of the
	 * track.
	 */
	private Rect onRect,offRect;
	private String key;
	private OnChangedListener listener;
	private boolean hasListener = false;
	public SlipButton(Context context) {
		super(context);
	}
	public SlipButton(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	public void loadBitmaps(int onResID,int offResID,int thumbResID){
		onBG = BitmapFactory.decodeResource(getResources(), onResID);
		offBG = BitmapFactory.decodeResource(getResources(), offResID);
		thumb = BitmapFactory.decodeResource(getResources(), thumbResID);
		offRect = new Rect(0,0,thumb.getWidth(),thumb.getHeight());
		// Example: with a 100-pixel background and a 40-pixel thumb, onRect spans 60 to 100 and
		// offRect spans 0 to 40.
		onRect = new Rect(onBG.getWidth()-thumb.getWidth(), 0, onBG.getWidth(), thumb.getHeight());
		setOnTouchListener(this);
	}
	public void setOnChangedListener(String key,OnChangedListener listener) {
		this.key = key;
		this.hasListener = true;
		this.listener = listener;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		if(forceOn) {
			thumbX = onBG.getWidth();
			forceOn = false;
		}
		// Integer division sets the split point: with a 100-pixel background, thumbX below 50
		// draws the off background, and 50 or more draws the on background.
		if (thumbX < (onBG.getWidth() / 2)) {
			canvas.drawBitmap(offBG, matrix, paint);// 画出关闭时的背景
		}else {
			canvas.drawBitmap(onBG, matrix, paint);// 画出打开时的背景
		}

		// During a drag the thumb is centred under the finger. Example: thumbX 70 with a 40-pixel
		// thumb gives x = 50. Past the right edge, x is the background width minus half the thumb
		// width, and the clamp below then trims it.
		if (isDragging) {
			if(thumbX >= onBG.getWidth()) {
				x = onBG.getWidth() - thumb.getWidth() / 2;
			}else {
				x = thumbX - thumb.getWidth() / 2;
			}
		} else {
			if (checked) {
				x = onRect.left;
				// 已经切换了,就应该显示checked时的图片
			} else {
				x = offRect.left;
			}
		}
		// Keeps the thumb inside the track, from 0 to the background width minus the thumb width.
		// Example: with a 100-pixel background and a 40-pixel thumb, x = -10 becomes 0 and x = 80
		// becomes 60.
		if(x < 0) {
			x = 0;
		}else if (x > onBG.getWidth() - thumb.getWidth()) {
			x = onBG.getWidth() - thumb.getWidth();
		}
		canvas.drawBitmap(thumb, x, 0, paint);// 画出游标
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(touchEnabled) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				thumbX = event.getX();
				Logger.debug(TAG,"MOVE : "+thumbX);
				break;
			case MotionEvent.ACTION_DOWN:
				// A press below or to the right of the background bitmap returns false, so this
				// listener does not take that touch.
				if(event.getX() > onBG.getWidth() || event.getY() > onBG.getHeight()) {
					return false;
				}
				Logger.debug(TAG, "down : "+event.getX());
				isDragging = true;
				downX = event.getX();
				thumbX = downX;
				break;
			// Handles the release and cancel actions and any other action not listed. Example:
			// with a 100-pixel background, releasing at x = 55 sets checked to true, and releasing
			// at x = 30 sets it to false.
			default:
				isDragging = false;
				boolean lastChecked = checked;
				thumbX = event.getX();
				if(thumbX >= (onBG.getWidth() / 2)) {
					checked = true;
				}else {
					checked = false;
				}
				Logger.debug(TAG, "last choose : "+lastChecked+" now choose : "+checked);
				// The listener runs only when the state actually flips, and it receives the key
				// given to setOnChangedListener.
				if(hasListener && lastChecked != checked) {
					listener.onChanged(key, checked);
				}
				break;
			}
			// Each handled event triggers a redraw so the background and thumb follow the new
			// state.
			invalidate();
			return true;
		}else {
			return false;
		}
	}
	/**
	 * Changing the state from code never calls the listener; the checked branch reads onBG, so
	 * loadBitmaps must have run first.
	 */
	public void setChecked(boolean checked) {
		if(checked) {
			forceOn = true;
			this.checked = true;
			thumbX = onBG.getWidth();
		}else {
			forceOn = false;
			this.checked = false;
			this.thumbX = 0;
		}
	}
	@Override
	public void setEnabled(boolean enabled) {
		if(enabled) {
			this.touchEnabled = true;
		}else {
			this.touchEnabled = false;
		}
	}

}
