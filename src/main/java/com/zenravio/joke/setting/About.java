/*
 * About screen. It shows the app version and a header image scaled to the screen width, flags
 * unread feedback, and binds four click targets. onCreate opens the PrefKeys.ABOUT preferences and
 * gets the AppDataManager instance before the views are found, because loadFeedbackState reads the
 * preferences. The listeners and AboutHandler receive the activity and use the static accessors
 * for the progress dialog, the update info and the feedback flag. Any key press closes the screen
 * with a slide animation.
 */
package com.zenravio.joke.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import unnamed.AboutIdeaClickListener;
import unnamed.AboutLeftClickListener;
import unnamed.AboutCheckClickListener;
import unnamed.AboutIntroClickListener;
import unnamed.AboutHandler;
import unnamed.AppDataManager;
import unnamed.IntentUtil;
import unnamed.ListController;
import unnamed.PrefKeys;

/**
**@description 关于界面
 **/
public class About extends BaseActivity {

	private RelativeLayout leftLayout, ideaLayout, topLayout, checkLayout,
			introLayout;
	private ImageView lineImage, newImage;
	private TextView versionText;
	private boolean hasNewFeedback;
	//图片的宽、高
	private int imageWidth = 480, imageHeight = 343;
	private String feedbackId;
	private AppDataManager jokeManager;
	// 本地存储
	private SharedPreferences preferences;
	private ProgressDialog progressDialog;
	private ListController updateInfo;
	//消息处理器
	public Handler handler = new AboutHandler(this);

	public static ProgressDialog setProgressDialog(About activity, ProgressDialog progressDialog) {
		activity.progressDialog = progressDialog;
		return progressDialog;
	}
	
	/**
	 * 将控件设置大小为适应屏幕大小
	 * @param v 控件
	 * @param context 上下文环境
	 * @param swidth 源图像宽
	 * @param sheight 源图像高
	 * @return
	 */
	public static RelativeLayout.LayoutParams scaleToScreen(View v,
			Context context, int swidth, int sheight) {
		// The cast requires v to sit in a RelativeLayout; other parameter types throw
		// ClassCastException. The same params object is changed and returned.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		p.width = screenWidth;
		// Dividing in float before multiplying keeps the fraction. With a 1080-pixel screen and
		// 480×343: 1080/480 = 2.25, and 2.25 × 343 = 771.75, which gives 771. Integer division
		// would give 2 × 343 = 686.
		p.height = (int) ((float) screenWidth / swidth * sheight);
		return p;
	}

	public static ListController setUpdateInfo(About activity, ListController updateInfo) {
		activity.updateInfo = updateInfo;
		return updateInfo;
	}
	
	public static boolean hasNewFeedback(About activity) {
		return activity.hasNewFeedback;
	}
	
	public static boolean setHasNewFeedback(About activity, boolean hasNewFeedback) {
		activity.hasNewFeedback = hasNewFeedback;
		return hasNewFeedback;
	}
	
	public static String getFeedbackId(About activity) {
		return activity.feedbackId;
	}
	
	public static SharedPreferences getPreferences(About activity) {
		return activity.preferences;
	}
	
	public static ImageView getNewImage(About activity) {
		return activity.newImage;
	}
	
	public static ProgressDialog getProgressDialog(About activity) {
		return activity.progressDialog;
	}

	public static AppDataManager getJokeManager(About activity) {
		return activity.jokeManager;
	}

	public static ListController getUpdateInfo(About activity) {
		return activity.updateInfo;
	}
	
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		lineImage = (ImageView) findViewById(R.id.img_line);
		lineImage.setVisibility(View.GONE);
		leftLayout = (RelativeLayout) findViewById(R.id.relate_left);
		ideaLayout = (RelativeLayout) findViewById(R.id.rel_idea);
		topLayout = (RelativeLayout) findViewById(R.id.rel_top);
		checkLayout = (RelativeLayout) findViewById(R.id.rel_check);
		introLayout = (RelativeLayout) findViewById(R.id.rel_introduce);
		newImage = (ImageView) findViewById(R.id.img_new);
		versionText = (TextView) findViewById(R.id.about_v);
		versionText.setText("版本号：v" + IntentUtil.getVersionName(this));
	}

	/**
	 * 检查是否有新回馈
	 */
	private void loadFeedbackState() {
		//本地存储的某条回馈的id
		feedbackId = preferences.getString("new_feedback_id", "");
		// Both reads default to "", so when neither key is stored there is no new feedback. When
		// only "new_feedback_id" is stored, the flag is set. The else branch leaves newImage as
		// the layout defines it.
		if (!feedbackId.equals(preferences.getString("feedback_id", ""))) {
			hasNewFeedback = true;
			newImage.setVisibility(View.VISIBLE);
		} else {
			hasNewFeedback = false;
		}
		//将图片按屏幕宽度等比缩放
		topLayout.setLayoutParams(scaleToScreen(topLayout, this, imageWidth,
				imageHeight));
		// The layout params are applied before the background, so the drawable fills the scaled
		// size.
		topLayout.setBackgroundResource(R.drawable.aboutimage);
	}

	private void bindListeners() {
		ideaLayout.setOnClickListener(new AboutIdeaClickListener(this));
		leftLayout.setOnClickListener(new AboutLeftClickListener(this));
		checkLayout.setOnClickListener(new AboutCheckClickListener(this));
		introLayout.setOnClickListener(new AboutIntroClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		preferences = getSharedPreferences(PrefKeys.ABOUT,
				Context.MODE_PRIVATE);
		jokeManager = AppDataManager.getInstance();
		initViews();
		// This must follow both the preferences setup and initViews, since it reads preferences
		// and shows newImage.
		loadFeedbackState();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key closes the screen, not only back. Returning true consumes the event.
		finish();
		overridePendingTransition(R.anim.activity_in_left,
				R.anim.actvity_out_right);
		return true;
	}
}
