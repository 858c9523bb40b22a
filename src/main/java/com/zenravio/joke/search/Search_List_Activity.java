/*
 * Shows jokes matching a keyword, a page at a time. onCreate opens the PrefKeys.SEARCH_LIST
 * preferences, gets the AppDataManager instance, and registers two receivers for
 * ImageDetailActivity's actions. It then finds the views, binds the listeners, and starts the
 * first load. loadData starts a LoadJokesThread when a network is present. That thread, the
 * handlers and the listeners share the joke lists, the hasMore and loading flags and the adapter
 * through the static accessors below. Activity results are forwarded to
 * ActivityResultDispatcher.current, and both receivers are unregistered in onDestroy.
 */
package com.zenravio.joke.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;

import java.util.ArrayList;

import unnamed.JokeAdapter;
import unnamed.RightClickListener;
import unnamed.LeftClickListener;
import unnamed.JokeScrollListener;
import unnamed.JokeItemClickListener;
import unnamed.LoadJokesThread;
import unnamed.LoadHandler;
import unnamed.DetailReceiver;
import unnamed.RefreshReceiver;
import unnamed.UiHandler;
import unnamed.AppDataManager;
import unnamed.ActivityResultDispatcher;
import unnamed.IntentUtil;
import unnamed.PrefKeys;

/**
**@description 展示搜索内容的界面
 **/
public class Search_List_Activity extends BaseActivity {

	private RelativeLayout leftButton, rightButton;
	private ImageView rightImage;
	private TextView titleText;
	/**
	 * keyword is set from the "keyword" intent extra on each loadData call. The page size is kept
	 * as the text "10".
	 */
	private String keyword, pageSize = "10";
	//搜索的笑话
	private ArrayList<JokeListInfo> jokes = new ArrayList<JokeListInfo>(), moreJokes = new ArrayList<JokeListInfo>();
	private JokeAdapter adapter;
	private AppDataManager jokeManager;
	// 没有网络的布局
	private LinearLayout noNetLayout, footerLayout;
	//进度条
	private ProgressBar progressBar;
	private ListView listView;
	//标志位
	private boolean hasMore = true, loading = false;
	private SharedPreferences preferences;
	private BroadcastReceiver detailReceiver, refreshReceiver;
	//消息处理器
	private Handler uiHandler = new UiHandler(this);
	public Handler loadHandler = new LoadHandler(this);

	public static AppDataManager getJokeManager(Search_List_Activity activity) {
		return activity.jokeManager;
	}
		
	/**
	 * Each setter returns the value it stored, so a caller can assign and use it in one
	 * expression.
	 */
	public static JokeAdapter setAdapter(Search_List_Activity activity, JokeAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}
	
	public static ArrayList setJokes(Search_List_Activity activity, ArrayList jokes) {
		activity.jokes = jokes;
		return jokes;
	}
	
	public static boolean hasMore(Search_List_Activity activity) {
		return activity.hasMore;
	}
	
	public static boolean setHasMore(Search_List_Activity activity, boolean hasMore) {
		activity.hasMore = hasMore;
		return hasMore;
	}
	
	public static ArrayList setMoreJokes(Search_List_Activity activity, ArrayList moreJokes) {
		activity.moreJokes = moreJokes;
		return moreJokes;
	}
	
	public static boolean isLoading(Search_List_Activity activity) {
		return activity.loading;
	}
	
	public static boolean setLoading(Search_List_Activity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static ArrayList getJokes(Search_List_Activity activity) {
		return activity.jokes;
	}

	public static String getKeyword(Search_List_Activity activity) {
		return activity.keyword;
	}

	public static String getPageSize(Search_List_Activity activity) {
		return activity.pageSize;
	}
	
	public static LinearLayout getNoNetLayout(Search_List_Activity activity) {
		return activity.noNetLayout;
	}
	
	public static ListView getListView(Search_List_Activity activity) {
		return activity.listView;
	}
	
	public static JokeAdapter getAdapter(Search_List_Activity activity) {
		return activity.adapter;
	}
	
	public static ArrayList getMoreJokes(Search_List_Activity activity) {
		return activity.moreJokes;
	}
	
	/**
	 * This needs initViews to have run first, since rightButton, leftButton and listView must be
	 * found.
	 */
	private void bindListeners() {
		rightButton.setOnClickListener(new RightClickListener(this));
		leftButton.setOnClickListener(new LeftClickListener(this));
		listView.setOnScrollListener(new JokeScrollListener(this));
		listView.setOnItemClickListener(new JokeItemClickListener(this));
	}
	
	public static LinearLayout getFooterLayout(Search_List_Activity activity) {
		return activity.footerLayout;
	}
	
	public static ProgressBar getProgressBar(Search_List_Activity activity) {
		return activity.progressBar;
	}
	
	public static Handler getUiHandler(Search_List_Activity activity) {
		return activity.uiHandler;
	}
	
	/**
	 * isLoadMore decides which loading indicator appears: true shows the list footer and false
	 * shows the full progress bar. It must not be null, because unboxing it when a network is
	 * present would throw.
	 */
	public void loadData(Boolean isLoadMore) {
		// 没有网络时，隐藏该布局
		noNetLayout.setVisibility(View.GONE);
		// 根据网络判断加载内容
		if (IntentUtil.isNetworkConnected(this)) {
			// Example: a first load calls loadData(false), which shows progressBar, while paging
			// calls loadData(true), which shows the footer.
			if (isLoadMore) {
				footerLayout.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
			// The keyword is read again from the launching intent on every call, including on
			// later pages.
			keyword = this.getIntent().getStringExtra("keyword");
			//开始数据加载线程
			new LoadJokesThread(this, isLoadMore).start();
		} else if (jokes == null || jokes.size() == 0) {// 没有网络显示无网络的提示
			// The no-network tip appears only when nothing is loaded yet. If jokes are already
			// shown while offline, the list stays unchanged and no indicator is shown.
			noNetLayout.setVisibility(View.VISIBLE);
			TextView tipText = ((TextView) noNetLayout.findViewById(R.id.text_tipbox));
			tipText.setText(getString(R.string.no_net));
		}
	}

	/**
	 * The footer is inflated without a parent and attached as the list's footer. footerLayout is
	 * then looked up inside that footer view, not in the activity layout.
	 */
	void initViews() {
		// 填充底部视图
		View footView = LayoutInflater.from(this).inflate(R.layout.load_foot,
				null);
		noNetLayout = (LinearLayout) findViewById(R.id.nonet_group_ll);
		progressBar = (ProgressBar) findViewById(R.id.search_pb_load);
		leftButton = (RelativeLayout) findViewById(R.id.relate_left);
		rightButton = (RelativeLayout) findViewById(R.id.rel_right);
		// The right button is shown with a home image, and the title is set to the search label.
		rightButton.setVisibility(View.VISIBLE);
		rightImage = (ImageView) findViewById(R.id.img_right_img);
		rightImage.setBackgroundResource(R.drawable.home);
		titleText = (TextView) findViewById(R.id.text_centent_top);
		titleText.setText("搜　索");
		listView = (ListView) findViewById(R.id.search_listview_content);
		// The inflated footer view is the list's one footer; its load_foot view shows the loading.
		listView.addFooterView(footView);
		//加载底部布局
		footerLayout = (LinearLayout) footView.findViewById(R.id.load_foot);
	}

	/**
	 * Both receivers must be created before onCreate registers them. Otherwise registerReceiver
	 * would be given null.
	 */
	public void initDetailReceiver() {
		detailReceiver = new DetailReceiver(this);
	}

	public void initRefreshReceiver() {
		refreshReceiver = new RefreshReceiver(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// current is a static field and may be null, in which case the result is ignored.
		if (ActivityResultDispatcher.current != null) {
			ActivityResultDispatcher.current.dispatch(requestCode, resultCode, data);
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list);
		preferences = getSharedPreferences(PrefKeys.SEARCH_LIST,
				Context.MODE_PRIVATE);
		jokeManager = AppDataManager.getInstance();
		initDetailReceiver();
		initRefreshReceiver();
		// 注册Detail动作广播
		IntentFilter dfilter = new IntentFilter(ImageDetailActivity.searchAction);
		registerReceiver(detailReceiver, dfilter);
		// 注册Refresh动作广播
		IntentFilter rfilter = new IntentFilter(ImageDetailActivity.searchPositionAction);
		registerReceiver(refreshReceiver, rfilter);
		// initViews runs before loadData, because loadData touches noNetLayout, progressBar and
		// footerLayout.
		initViews();
		bindListeners();
		//加载数据
		loadData(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered here to match the two registerReceiver calls made in
		// onCreate.
		unregisterReceiver(detailReceiver);
		unregisterReceiver(refreshReceiver);
	}
}
