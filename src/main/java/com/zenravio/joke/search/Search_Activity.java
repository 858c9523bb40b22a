/*
 * Shows a search box above a list of past keywords and sends a submitted keyword on to the result
 * list screen. onCreate finds the views, attaches listeners, then loads history. Each listener
 * receives the activity and reaches its private fields through the static accessors. History lives
 * in the "SP_Search" preferences, with each keyword stored as both key and value. onRestart
 * rebuilds the list so that keywords saved since the last visit appear. Window focus changes post
 * message 0 or 1 to windowFocusHandler.
 */
package com.zenravio.joke.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SearchHistoryAdapter;
import unnamed.SearchHandler;
import unnamed.SearchTextWatcher;
import unnamed.SearchEditorActionListener;
import unnamed.SearchBackgroundClickListener;
import unnamed.SearchItemClickListener;
import unnamed.SearchClearClickListener;

/**
**@description 搜索界面
 **/
public class Search_Activity extends BaseActivity {

	private EditText searchEdit;
	private LinearLayout clearLayout, backgroundLayout;
	private ImageView searchImage;
	private ListView historyList;
	// 保存搜索记录的集合
	private List<String> historyItems = new ArrayList<String>();
	// 本地存储
	private SharedPreferences preferences;
	// 搜索历史的适配器
	private SearchHistoryAdapter historyAdapter;
	/**
	 * Snapshot of every stored preference entry, taken on each loadHistory call.
	 */
	private Map<String, ?> historyMap;
	
	/**
	 * Gets message 0 when the window gains focus and 1 when it loses it.
	 */
	private Handler windowFocusHandler = new SearchHandler(this);

	/**
	 * These static accessors let listener and handler classes in another package read a given
	 * instance's private fields.
	 */
	public static EditText getSearchEdit(Search_Activity activity) {
		return activity.searchEdit;
	}

	public static ImageView getSearchImage(Search_Activity activity) {
		return activity.searchImage;
	}

	/**
	 * Lets outside listeners run the private submit path.
	 */
	public static void triggerSubmit(Search_Activity activity) {
		activity.submitSearch();
	}

	public static List getHistoryItems(Search_Activity activity) {
		return activity.historyItems;
	}

	public static SharedPreferences getPreferences(Search_Activity activity) {
		return activity.preferences;
	}

	public static SearchHistoryAdapter getHistoryAdapter(Search_Activity activity) {
		return activity.historyAdapter;
	}

	public static LinearLayout getClearLayout(Search_Activity activity) {
		return activity.clearLayout;
	}

	/**
	 * 提交关键字处理方法
	 */
	private void submitSearch() {
		// Trimming makes whitespace-only input count as empty. A saved keyword is its own key, so
		// submitting "cat" twice leaves one history entry.
		String keyword = searchEdit.getText().toString().trim();
		// 如果有内容则传递参数
		if (keyword.length() > 0) {
			// 将提交的关键字存储到本地
			preferences.edit().putString(keyword, keyword).commit();
			// The box is cleared before leaving, so it is empty when the user comes back.
			searchEdit.setText("");
			Intent intent = new Intent();
			intent.putExtra("keyword", keyword);
			intent.setClass(Search_Activity.this, Search_List_Activity.class);
			startActivity(intent);
		} else {
			((InputMethodManager) searchEdit.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					searchEdit.getWindowToken(), 0);
			// With nothing typed, the keyboard is hidden first and the screen closes.
			finish();
		}
	}

	void initViews() {
		// 搜索框
		searchEdit = (EditText) findViewById(R.id.search_edit);
		// Focusable-in-touch-mode must be set before requestFocus, or the request has no effect in
		// touch mode.
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		// 清理历史搜索纪录的图片按钮
		clearLayout = (LinearLayout) findViewById(R.id.search_linear_clear);
		// 整一个界面的背景控件
		backgroundLayout = (LinearLayout) findViewById(R.id.search_linear_bg);
		// 搜索图标
		searchImage = (ImageView) findViewById(R.id.search_img_centent);
		// 搜索历史列表
		historyList = (ListView) findViewById(R.id.search_listview);
	}

	/**
	 * This must run after initViews, because it uses clearLayout and historyList. Values are
	 * appended to historyItems without clearing it first, so a caller reloading must clear the
	 * list itself. Entries follow the map's iteration order, which need not be the order of
	 * submission. clearLayout is made visible only when at least one entry exists and is never
	 * hidden here.
	 */
	void loadHistory() {
		preferences = getSharedPreferences("SP_Search", Context.MODE_PRIVATE);
		historyMap = preferences.getAll();
		for (Map.Entry<String, ?> item : historyMap.entrySet()) {
			((List) historyItems).add(item.getValue());
			clearLayout.setVisibility(View.VISIBLE);
		}
		// A new adapter over the same list is created on every load.
		historyAdapter = new SearchHistoryAdapter(this, historyItems);
		historyList.setAdapter(historyAdapter);
	}

	/**
	 * This runs before loadHistory, so preferences and historyAdapter are still null at bind time.
	 * Listeners must read them through the accessors when an event fires.
	 */
	void bindListeners() {
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		backgroundLayout.setOnClickListener(new SearchBackgroundClickListener(this));
		historyList.setOnItemClickListener(new SearchItemClickListener(this));
		clearLayout.setOnClickListener(new SearchClearClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		initViews();
		bindListeners();
		loadHistory();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Without this clear, every stored keyword would appear twice after a restart.
		historyItems.clear();
		loadHistory();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 0 means focus was gained and 1 means it was lost.
		if (hasFocus) {
			windowFocusHandler.sendEmptyMessage(0);
		} else {
			windowFocusHandler.sendEmptyMessage(1);
		}
	}

}
