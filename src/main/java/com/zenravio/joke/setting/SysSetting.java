/*
 * System settings screen with a night-mode switch, a push switch, a row that clears cached images
 * and a back button. onCreate opens the push, cache and settings preference files and sets up an
 * image loader with a memory cache before calling initViews, which reads those preferences to
 * choose switch drawables and initial states. Click, switch and clearing work is handled by
 * separate objects constructed with this activity, which exposes its fields and two private
 * methods through static accessors. Clearing shows a progress dialog and then starts
 * ClearImagesThread.
 */
package com.zenravio.joke.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import unnamed.CacheManager;
import unnamed.CacheParams;
import unnamed.ClearImagesThread;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.NightModeChangedListener;
import unnamed.PreferenceKeys;
import unnamed.PushChangedListener;
import unnamed.SettingClickListener;
import unnamed.SettingHandler;

/**
 * @Description: 设置--系统设置集合
 */
public class SysSetting extends BaseActivity {

	private static final String TAG = SysSetting.class.getSimpleName();

	private View clearButton;

	private TextView titleView;
	private ImageView backButton;

	/**
	 * Built with this activity during field initialization, before onCreate runs.
	 */
	public Handler handler = new SettingHandler(this);

	private SlipButton pushSwitch;
	private SlipButton nightModeSwitch;
	
	private SharedPreferences pushPreferences;
	private SharedPreferences cachePreferences;

	private ProgressDialog clearDialog;

	private CacheManager cacheManager;
	private SharedPreferences settingsPreferences;
	private String saveDirectoryPath;

	/**
	 * One listener instance serves both the back button and the clear-cache row.
	 */
	private View.OnClickListener clickListener = new SettingClickListener(this);

	/**
	 * Static accessors expose private fields and methods to other classes, such as the listener,
	 * handler and thread objects built with this activity.
	 */
	public static SharedPreferences getSettingsPreferences(SysSetting setting) {
		return setting.settingsPreferences;
	}

	public static SharedPreferences getCachePreferences(SysSetting setting) {
		return setting.cachePreferences;
	}

	public static void callRefreshMode(SysSetting setting) {
		setting.restartForTheme();
	}

	public static CacheManager getCacheManager(SysSetting setting) {
		return setting.cacheManager;
	}

	public static SharedPreferences getPushPreferences(SysSetting setting) {
		return setting.pushPreferences;
	}

	public static void callStartClearImages(SysSetting setting) {
		setting.startClearImages();
	}

	public static String getTag() {
		return TAG;
	}

	public static ImageLoader getImageLoader(SysSetting setting) {
		return setting.imageLoader;
	}

	public static ProgressDialog getClearDialog(SysSetting setting) {
		return setting.clearDialog;
	}

	/**
	 * Must run after onCreate has assigned settingsPreferences and pushPreferences, because both
	 * are read here.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText(R.string.title_system_setting);

		backButton = (ImageView) this.findViewById(R.id.back_btn);
		backButton.setOnClickListener(clickListener);

		clearButton = findViewById(R.id.rel_clear);
		clearButton.setOnClickListener(clickListener);

		nightModeSwitch = (SlipButton) findViewById(R.id.mode_setting_switch);
		nightModeSwitch.setOnChangedListener("夜间模式", new NightModeChangedListener(this));

		pushSwitch = (SlipButton) findViewById(R.id.tuisong_set);
		Logger.info(TAG, "night mode:"
				+ settingsPreferences.getInt(PreferenceKeys.NIGHT_MODE, 0));
		// A stored night-mode value of 0, which is also the default, means day: both switches get
		// the day drawables and the night switch is unchecked. Any other value selects the night
		// drawables and checks it.
		if (settingsPreferences.getInt(PreferenceKeys.NIGHT_MODE, 0) == 0) {// day
			pushSwitch
					.loadBitmaps(R.drawable.switchonbg, R.drawable.switchoffbg, R.drawable.switchthumb);
			nightModeSwitch
			.loadBitmaps(R.drawable.switchonbg, R.drawable.switchoffbg, R.drawable.switchthumb);
			nightModeSwitch.setChecked(false);
		} else {
			
			pushSwitch
					.loadBitmaps(R.drawable.night_switchonbg, R.drawable.night_switchoffbg,
							R.drawable.night_switchthumb);
			nightModeSwitch
			.loadBitmaps(R.drawable.night_switchonbg, R.drawable.night_switchoffbg,
					R.drawable.night_switchthumb);
			nightModeSwitch.setChecked(true);
		}
		// Push counts as enabled when push_status has never been stored.
		boolean pushEnabled = pushPreferences.getBoolean("push_status",
				true);
		
		pushSwitch.setChecked(pushEnabled);

		// The change listener is attached only after the initial checked state has been applied.
		pushSwitch.setOnChangedListener("推送", new PushChangedListener(this));
	}

	/*
	 * 开始清除图片缓存
	 */
	private void startClearImages() {
		// The dialog is indeterminate and cancelable, and it stays reachable through
		// getClearDialog while ClearImagesThread runs.
		clearDialog = ProgressDialog.show(SysSetting.this, "请稍等片刻...",
				"正在努力的为您清空图片文件", true, true);
		clearDialog.setCancelable(true);

		new ClearImagesThread(this).start();

	}

	private String loadSaveDirectory() {
		// Reads the directory that SaveDirectoryActivity stores under the same cjoke file and key,
		// falling back to saveDirectoryPath, which stays null until onRestart assigns it.
		SharedPreferences preferences = getSharedPreferences(
				"cjoke", Context.MODE_PRIVATE);
		return preferences.getString("saveDirectory_String",
				saveDirectoryPath);
	}

	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syssetting);

		pushPreferences = getSharedPreferences(
				PreferenceKeys.PUSH_PREFERENCES, Activity.MODE_PRIVATE);
		cachePreferences = getSharedPreferences(
				PreferenceKeys.CACHE_PREFERENCES, Activity.MODE_PRIVATE);

		cacheManager = CacheManager.getInstance();
		imageLoader = new ImageLoader(this, 100);
		// A memory share of 0.25 is set on the cache parameters before the cache is attached to
		// the loader through the fragment manager.
		CacheParams cacheParams = new CacheParams(
				this, "images");
		cacheParams.setMemoryPercent(this, 0.25f);
		imageLoader.addCache(getSupportFragmentManager(), cacheParams);
		settingsPreferences = getSharedPreferences(PreferenceKeys.SETTINGS_PREFERENCES,
				Context.MODE_PRIVATE);
		initViews();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// The default path is rebuilt each time the activity restarts, before the stored directory
		// is read.
		saveDirectoryPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/ColdJoke/image";
		loadSaveDirectory();
	}
}
