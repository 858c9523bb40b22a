/*
 * RelativeLayout that infers whether the soft keyboard is showing from its own bottom edge. The
 * first layout records that bottom and sends -1, and later layouts keep the largest bottom seen; a
 * smaller bottom sends -3, and a return to the maximum after that sends -2. The codes go to the
 * registered KeyboardStateListener, if there is one.
 */
package com.zenravio.joke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.KeyboardStateListener;

public class KeyboardListenRelativeLayout extends RelativeLayout{
	private static final String TAG =KeyboardListenRelativeLayout.class.getSimpleName();
	private KeyboardStateListener keyboardListener;

	private boolean initialized = false;
	private boolean keyboardShown = false;
	private int maxBottom;

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if(initialized == false)//首次启动根据布局高度来表示软件盘复位
		{
			initialized = true;
			maxBottom = b;
			if(keyboardListener != null)
				keyboardListener.onKeyboardStateChanged(-1);
		}
		else
			maxBottom=maxBottom<b?b:maxBottom;//布局在启动后会再出现一次非正常高度的调整，所以以最大高度为准
		// This check runs on every layout, so -3 repeats while the bottom stays shrunk, but -2 is
		// sent only once when the bottom returns to the maximum. Example: maxBottom 800 and b 500
		// report -3, and a later b of 800 reports -2.
		if(initialized == true && maxBottom>b)//描述键盘盒出现了
		{
			keyboardShown = true;
			if(keyboardListener != null)
				keyboardListener.onKeyboardStateChanged(-3);
		}
		if(initialized == true && keyboardShown == true && maxBottom == b)//盒键盘消失了
		{
			keyboardShown = false;
			if(keyboardListener != null)
				keyboardListener.onKeyboardStateChanged(-2);
		}

	}
	public void setOnKeyboardStateChangedListener(KeyboardStateListener listener)
	{
		keyboardListener = listener;
	}
}
