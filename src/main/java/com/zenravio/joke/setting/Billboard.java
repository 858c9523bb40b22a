/*
 * Announcement board list. onCreate finds the views (initViews also fetches the AppDataManager
 * instance), starts the first load, then binds listeners. The first load runs BillboardLoadThread
 * and reports to loadHandler. A reload runs BillboardRefreshThread and reports to refreshHandler.
 * The threads, handlers and listeners exchange the announcements, the adapter and the loading flag
 * through the static accessors.
 */
package com.zenravio.joke.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.AnnouncementInfo;

import java.util.List;

import unnamed.BillboardLoadThread;
import unnamed.BillboardLeftClickListener;
import unnamed.BillboardItemClickListener;
import unnamed.BillboardScrollListener;
import unnamed.BillboardRefreshThread;
import unnamed.BillboardLoadHandler;
import unnamed.BillboardRefreshHandler;
import unnamed.BillboardAdapter;
import unnamed.AppDataManager;
import unnamed.IntentUtil;

/**
**@description 公告板界面
 **/
public class Billboard extends BaseActivity {

	private RelativeLayout leftLayout, headLayout;
	/**
	 * Stays null until a load stores a list through setAnnouncements. loadAnnouncements treats
	 * null as "not loaded yet".
	 */
	private List<AnnouncementInfo> announcements;
	private TextView titleText;
	/**
	 * Starts true, so it already reads true during the first load. reloadAnnouncements sets it
	 * true again.
	 */
	private boolean loading = true;
	private ListView billList;
	private ProgressBar progressBar;
	private BillboardAdapter adapter;
	private AppDataManager jokeManager;
	//消息处理器
	public Handler loadHandler = new BillboardLoadHandler(this);
	public Handler refreshHandler = new BillboardRefreshHandler(this);

	public static BillboardAdapter setAdapter(Billboard activity,
			BillboardAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}
	
	public static AppDataManager getJokeManager(Billboard activity) {
		return activity.jokeManager;
	}
	
	public static List setAnnouncements(Billboard activity, List announcements) {
		activity.announcements = announcements;
		return announcements;
	}
	
	public static boolean setLoading(Billboard activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}
	
	public static boolean isLoading(Billboard activity) {
		return activity.loading;
	}
	
	/**
	 * Static bridge so outside listeners can start a reload.
	 */
	public static void reloadAnnouncements(Billboard activity) {
		activity.reloadAnnouncements();
	}
	
	public static List getAnnouncements(Billboard activity) {
		return activity.announcements;
	}
	
	public static BillboardAdapter getAdapter(Billboard activity) {
		return activity.adapter;
	}
	
	public static ListView getBillList(Billboard activity) {
		return activity.billList;
	}
	
	public static ProgressBar getProgressBar(Billboard activity) {
		return activity.progressBar;
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.pb_load);
		progressBar.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.text_centent_top);
		titleText.setText("公告板");
		billList = (ListView) findViewById(R.id.bill_list);
		leftLayout = (RelativeLayout) findViewById(R.id.relate_left);
		headLayout = (RelativeLayout) findViewById(R.id.set_head);
		// Unlike the other screens, the manager instance is fetched here, so it is only available
		// after initViews.
		jokeManager = AppDataManager.getInstance();
	}

	private void bindListeners() {
		leftLayout.setOnClickListener(new BillboardLeftClickListener(this));
		billList.setOnItemClickListener(new BillboardItemClickListener(this));
		billList.setOnScrollListener(new BillboardScrollListener(this));
	}
	
	
	/**
	 * 开启重新加载公告的子线程
	 */
	private void reloadAnnouncements() {
		// The flag is set before the thread starts, so it is true by the time the thread or the
		// listeners read it.
		loading = true;
		new BillboardRefreshThread(this).start();
	}
	
	/**
	 * 开始加载的公告板内容
	 */
	public void loadAnnouncements() {
		// Loading runs only once, while announcements is still null; offline the load handler is
		// told of the failure at once, so it hides the progress bar and shows the no-network toast.
		if (announcements == null && IntentUtil.isNetworkConnected(this)) {
			new BillboardLoadThread(this).start();
		} else if (announcements == null) {
			loadHandler.sendEmptyMessage(0);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billboard);
		initViews();
		// The load starts before the listeners are bound. Both come after initViews, which creates
		// the progress bar and list they use.
		loadAnnouncements();
		bindListeners();

	}

	// 按下任意键时关闭该页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key closes the screen, and returning true consumes it.
		finish();
		overridePendingTransition(R.anim.activity_in_left,
				R.anim.actvity_out_right);
		return true;
	}

}
