/*
 * TabHost that counts the tabs added through addTab and, when its animation switch is on, slides
 * tab views in and out horizontally according to the direction of the tab change. The four slide
 * animations are loaded once in the constructor, and animation stays disabled until
 * setAnimationSwitch(true).
 */
package com.zenravio.joke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.zenravio.joke.R;

public class AnimationTabhost extends TabHost{
	private boolean animationEnabled;

	private Context context;
	private int tabCount;

	private Animation slideLeftOut;
	private Animation slideLeftIn;
	private Animation slideRightOut;
	private Animation slideRightIn;
	public AnimationTabhost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadAnimations();
		this.animationEnabled = false;
	}

	private void loadAnimations(){
		slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.ath_slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.ath_slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(context, R.anim.ath_slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(context, R.anim.ath_slide_right_out);
	}

	public int getTabCount(){
		return tabCount;
	}
	public void setAnimationSwitch(boolean on){
		animationEnabled = on;
	}

	@Override
	public void addTab(TabSpec tabSpec) {
		tabCount++;
		super.addTab(tabSpec);
	}
	@Override
	public void setCurrentTab(int index) {
		// The outgoing view is animated before super switches tabs and the incoming one after,
		// because getCurrentView returns the view of whichever tab is current. For example, going
		// from 0 to 2 slides tab 0 out to the left and tab 2 in from the left, while an unchanged
		// index animates nothing.
		int oldTabIndex = getCurrentTab();
		if(getCurrentView() != null && animationEnabled){
			if(oldTabIndex < index){
				getCurrentView().startAnimation(slideLeftOut);
			}else if(oldTabIndex > index){
				getCurrentView().startAnimation(slideRightOut);
			}
		}
		super.setCurrentTab(index);
		if(animationEnabled){
			if(oldTabIndex < index){
				getCurrentView().startAnimation(slideLeftIn);
			}else if(oldTabIndex > index){
				getCurrentView().startAnimation(slideRightIn);
			}
		}
	}
}
