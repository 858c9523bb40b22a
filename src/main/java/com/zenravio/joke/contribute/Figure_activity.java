/*
 * Shows a tabbed screen whose tab contents are activities run inside this one by a
 * LocalActivityManager. onCreate looks up the views, attaches the manager to the TabHost, and then
 * starts a FigureLoadTask that reports through the tip group and the progress bar. Tabs are added
 * later through addTabFrom. The static accessors hand private fields to helper classes that
 * receive the activity.
 */
package com.zenravio.joke.contribute;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.FigureInfo;

import java.util.ArrayList;

import unnamed.AppDataManager;
import unnamed.FigureLeftClickListener;
import unnamed.FigureLoadTask;
import unnamed.LoadTask;

public class Figure_activity extends BaseActivity {
	public static ArrayList<FigureInfo> figures;
	private RelativeLayout leftLayout;
	private TabHost tabHost;
	private AppDataManager figureManager;
	private LocalActivityManager activityManager;
	private ProgressBar progressBar;
	private String defaultCount = "10";
	private View noNetGroup;

	public static String getDefaultCount(Figure_activity activity) {
		return activity.defaultCount;
	}

	/**
	 * Works only after onCreate has called tabHost.setup, because tabs whose content is an Intent
	 * need the manager attached.
	 */
	public static void addTabFrom(Figure_activity activity, String indicator,
			Intent content) {
		activity.addTab(indicator, content);
	}

	private void addTab(String indicator, Intent content) {
		tabHost.addTab(tabHost
				.newTabSpec(indicator)
				.setIndicator(createTabIndicator(indicator)).setContent(content));
	}

	public static AppDataManager getFigureManager(Figure_activity activity) {
		return activity.figureManager;
	}

	/**
	 * Inflated with no parent, so the TabHost sizes the indicator; the same text is also the tab's
	 * tag in addTab.
	 */
	private View createTabIndicator(String indicator) {
		View view = LayoutInflater.from(Figure_activity.this).inflate(
				R.layout.tab_indicator, null);
		TextView tvTab = (TextView) view.findViewById(R.id.tv_tab);
		tvTab.setText(indicator);
		return view;
	}

	public static TabHost getTabHost(Figure_activity activity) {
		return activity.tabHost;
	}
	private void showEmptyTip(){
		LoadTask<Void> loadTask=new FigureLoadTask(Figure_activity.this);
		loadTask.setTipViews(noNetGroup,R.id.text_tipbox, progressBar);
		loadTask.start(Figure_activity.this, R.string.nothings);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.figure);
		leftLayout = (RelativeLayout) findViewById(R.id.rel_left);
		progressBar = (ProgressBar) findViewById(R.id.figure_pb);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		noNetGroup=(View)findViewById(R.id.nonet_group_ll);
		// With singleMode false, several embedded activities may stay alive at once;
		// dispatchCreate hands them the saved state before the manager is given to setup.
		activityManager = new LocalActivityManager(Figure_activity.this, false);
		activityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(activityManager);

		figureManager = AppDataManager.getInstance();
		showEmptyTip();
		leftLayout.setOnClickListener(new FigureLeftClickListener(this));

	}
	// The tab activities follow this screen: resumed, paused and destroyed with it.
	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		activityManager.dispatchPause(isFinishing());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back always closes this screen and returns true, so the superclass never sees the event.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
