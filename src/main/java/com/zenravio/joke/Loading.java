/*
 * Splash screen that starts background work and then waits for a delayed handler message. onCreate
 * opens two preference files, goes full screen, posts message 0 to LoadingHandler (later when
 * offline, after asking BindAppService for data), starts TaskRunner and an async task that loads
 * splash-image info. The cached splash image is used only when the current time falls inside a
 * stored window and its file exists in external storage. The stored window and name are kept in
 * fields that isImageChanged compares with new info. Public static wrappers let other classes
 * reach the private methods and fields.
 */
package com.zenravio.joke;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenravio.joke.bindApp.BindAppService;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.LoadingImageInfo;

import java.io.File;
import java.io.FileInputStream;

import unnamed.ActivityTracker;
import unnamed.ApiConfig;
import unnamed.AppConfig;
import unnamed.AppConfigTask;
import unnamed.ConfigHelper;
import unnamed.DownloadImageThread;
import unnamed.IntentUtil;
import unnamed.LoadImageInfoTask;
import unnamed.LoadingHandler;
import unnamed.PrefKeys;
import unnamed.ScreenUtil;
import unnamed.TaskRunner;
import unnamed.ThreadUtil;

/**
 * 加载页，负责启动主页，同时加载启动图片
 * 
 */
public class Loading extends Activity {
	private static final String TAG = Loading.class.getSimpleName();

	private ImageView loadingImage;
	/**
	 * Seconds since the epoch, loaded from preferences by isWithinTimeWindow; zero until then, as
	 * is endTime.
	 */
	private int startTime = 0;
	private int endTime = 0;
	/**
	 * Stored image name, loaded by getCachedImageFile; null until then or when nothing is stored.
	 */
	private String imageUrl = null;

	public SharedPreferences appPrefs;
	public SharedPreferences loadingPrefs;

	private Handler handler = new LoadingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingPrefs = this.getSharedPreferences(PrefKeys.LOADING_PREFS, MODE_PRIVATE);
		appPrefs = this.getSharedPreferences(PrefKeys.APP_PREFS, MODE_PRIVATE);
		// requestWindowFeature must come before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_loading);
		initImageAndTimer();
		TaskRunner.start(IntentUtil.getDeviceId(this), ApiConfig.SERVER_URL, null);
		loadImageInfo();
		
		// The screen setting is copied into appPrefs under "screen" only when ScreenUtil reports
		// none in the system settings.
		if(!ScreenUtil.hasScreenSetting(getContentResolver())){
			int screen = ScreenUtil.getScreenSetting(this);
			appPrefs.edit().putInt("screen", screen).commit();
		}

		if (AppConfig.DEBUG_TAGS.contains("appd3")) {
			Toast.makeText(this,"这个是appd3", Toast.LENGTH_LONG).show();
		}
	}

	private void initImageAndTimer() {
		loadingImage = (ImageView) findViewById(R.id.loading_img);
		// Offline, the service is asked for data and message 0 waits 3500 ms; online it waits 1500
		// ms.
		if (isOffline()) {
			requestData();
			handler.sendEmptyMessageDelayed(0, 3500);
		} else {
			handler.sendEmptyMessageDelayed(0, 1500);
		}
	}

	private void loadImageInfo() {
		new LoadImageInfoTask(this).execute();
	}

	private void requestData() {
		startServiceAction("get_data");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Message 2 is posted for the handler after this activity is destroyed.
		handler.sendEmptyMessage(2);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Pressing back removes the pending message 0, so its delayed action does not run
				// after the user has left.
				handler.removeMessages(0);
			}
		}
		return super.dispatchKeyEvent(event);
	}

	private String getFileName(String url) {
		// Keeps the text after the last separator: "a/b/c.png" gives "c.png", and a URL with none
		// gives the whole string, since the index is -1.
		int slashIndex = url.lastIndexOf(File.separator);
		return url.substring(slashIndex + 1, url.length());
	}

	private void loadAppConfig() {
		ThreadUtil.run(new AppConfigTask(this));
	}

	private void downloadImage(LoadingImageInfo info) {
		new DownloadImageThread(this, info).start();
	}

	private boolean isImageChanged(LoadingImageInfo info) {
		// True when either stored time differs, no name is stored, the new URL does not contain
		// the stored name, or the cached file is gone. The fields hold whatever was last loaded,
		// and the final clause reloads imageUrl only when the earlier clauses are all false.
		return startTime != info.getStartTime() || endTime != info.getEndTime() || imageUrl == null || !info.getImgUrl().contains(imageUrl) || getCachedImageFile() == null;
	}

	private boolean isWithinTimeWindow() {
		startTime = loadingPrefs.getInt("start_time", 0);
		endTime = loadingPrefs.getInt("end_time", 0);
		// Both bounds are inclusive and in seconds; with nothing stored both are 0, so the window
		// has already ended and no image is used.
		return startTime <= System.currentTimeMillis() / 1000 && endTime >= System.currentTimeMillis() / 1000;
	}

	private File getCachedImageFile() {
		File imageFile = null;
		imageUrl =  loadingPrefs.getString("loading_img_url", null);
		if (!TextUtils.isEmpty(imageUrl)) {
			// Looks only in the "app" folder of external storage; a missing folder, a missing file
			// or no stored name gives null.
			File imageDir = new File(Environment.getExternalStorageDirectory(), "app");
			if (imageDir.exists()) {
				File file = new File(imageDir, imageUrl);
				if (file.exists()) {
					imageFile = file;
				}
			}
		}

		return imageFile;
	}

	private Bitmap loadBitmap() {
		Bitmap bitmap = null;
		// Stays null unless the time window holds and the cached file exists.
		if (isWithinTimeWindow()) {
			try {
				File file = getCachedImageFile();
				if (file != null) {
					// The stream is closed once decoded; any decoding error is logged and yields a
					// null bitmap.
					FileInputStream in = new FileInputStream(file);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	private void startServiceAction(String action) {
		// Does nothing while online, so sendServiceAction reaches the service only when offline.
		if (isOffline()) {
			Intent intent = new Intent(Loading.this, BindAppService.class);
			intent.setAction(action);
			startService(intent);
		}
	}

	// 检查是否是离线启动
	private boolean isOffline() {
		return !ConfigHelper.isNetworkConnected(this);
	}

	/**
	 * 开启用户指南
	 * 
	 * @param preferences
	 */
	private void openUserGuide(SharedPreferences preferences) {
		Intent intent = new Intent(this, BindAppService.class);
		intent.setAction("open_user_guide");
		startService(intent);
	}

	private void startDesktop() {
		Intent intent = new Intent(this, DesktopActivity.class);
		startActivity(intent);
	}

	private void openUserGuideIfNeeded() {
		// Only offline launches ask the service to open the guide.
		if (isOffline()) {
			SharedPreferences preferences = getSharedPreferences(PrefKeys.LOADING_PREFS, MODE_PRIVATE);
			openUserGuide(preferences);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving and entering are reported to ActivityTracker in matching onPause and onResume
		// calls.
		ActivityTracker.onPageLeave(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onPageEnter(this);
	}
	
	// 属性访问
	public static void startDesktop(Loading ac) {
		ac.startDesktop();
	}

	public static String getTag() {
		return TAG;
	}

	public static String getFileName(Loading ac, String url) {
		return ac.getFileName(url);
	}

	public static Bitmap getLoadingBitmap(Loading ac) {
		return ac.loadBitmap();
	}

	public static ImageView getLoadingImage(Loading ac) {
		return ac.loadingImage;
	}

	public static void sendServiceAction(Loading ac, String action) {
		ac.startServiceAction(action);
	}

	public static String getImageUrl(Loading ac) {
		return ac.imageUrl;
	}

	public static void downloadImage(Loading ac, LoadingImageInfo info) {
		ac.downloadImage(info);
	}

	public static void loadAppConfig(Loading ac) {
		ac.loadAppConfig();
	}

	public static boolean isImageChanged(Loading ac, LoadingImageInfo info) {
		return ac.isImageChanged(info);
	}

	public static void openUserGuideIfNeeded(Loading ac) {
		ac.openUserGuideIfNeeded();
	}
}
