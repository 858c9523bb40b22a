/*
 * Runs the screen where a user writes a text contribution, attaches photos and picks which social
 * platforms to share it to. onCreate looks up the views, registers two share-result broadcast
 * receivers and attaches listener objects. onStart fills the text once, rebuilds the photo strip
 * from slot 7 of RemindManager (the draft-text key excluded), reads the intent extras and redraws
 * each platform's authorization state. The listener, receiver, handler and upload-thread classes
 * reach this activity's private state only through the static accessor methods at the end, each
 * taking the activity instance. onDestroy saves the text as a draft unless the post was submitted,
 * and unregisters both receivers.
 */
package com.zenravio.joke.contribute;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.base.App;
import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.AddPhotoClickListener;
import unnamed.AppDataManager;
import unnamed.AppState;
import unnamed.BackClickListener;
import unnamed.BitmapUtil;
import unnamed.CancelDialogClickListener;
import unnamed.ConfigHelper;
import unnamed.ContentTextWatcher;
import unnamed.ContributeHandler;
import unnamed.DisplayUtil;
import unnamed.FacePhotoClickListener;
import unnamed.ImageCache;
import unnamed.ImportPhotoClickListener;
import unnamed.LogUtil;
import unnamed.Logger;
import unnamed.PhotoClickListener;
import unnamed.PrefKeys;
import unnamed.QzoneClickListener;
import unnamed.RemindManager;
import unnamed.RenrenClickListener;
import unnamed.RenrenPublishListener;
import unnamed.RenrenShareReceiver;
import unnamed.ShareActions;
import unnamed.ShareCallback;
import unnamed.ShareClickListener;
import unnamed.ShareConstants;
import unnamed.SinaAuth;
import unnamed.SinaClickListener;
import unnamed.SinaHelper;
import unnamed.SinaShareReceiver;
import unnamed.TakePhotoClickListener;
import unnamed.TencentApi;
import unnamed.TencentClickListener;
import unnamed.TencentHelper;
import unnamed.UploadThread;

/**
 * 投稿页面
 */

public class Contribute_activity extends BaseActivity {

	/*top标题view*/
	private TextView titleView;
	/**
	 * Shows the draft length from ConfigHelper followed by the 字 suffix, set once in initData.
	 */
	private TextView draftLengthView;
	/**
	 * Static, like the share and Gou/Fgou views below, so listener and receiver classes can reach
	 * them; each new instance overwrites them in findViews.
	 */
	public static ImageView backView;
	/*文本编辑view*/
	private EditText contentEditText;
	/*第三方登录相关view*/
	public static ImageView sinaShareView;
	/**
	 * For each platform the share icon's background shows whether it is authorized, and at most
	 * one of its Gou or Fgou views is visible.
	 */
	public static ImageView sinaGouView;
	public static ImageView sinaFgouView;
	public static ImageView tencentShareView;
	public static ImageView tencentGouView;
	public static ImageView tencentFgouView;
	public static ImageView qzoneShareView;
	public static ImageView qzoneGouView;
	public static ImageView qzoneFgouView;
	public static ImageView renrenShareView;
	public static ImageView renrenGouView;
	public static ImageView renrenFgouView;
	
	/*选择图片相关组件*/
	private LinearLayout photoContainer;
	/**
	 * Clicking backLayout goes to BackClickListener and clicking shareLayout goes to
	 * ShareClickListener.
	 */
	private RelativeLayout backLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout filePreviewLayout;
	/**
	 * Read in initData from the window manager's default display.
	 */
	private Display display;
	public static final String TAG = Contribute_activity.class.getSimpleName();
	private int maxPhotos = 5;
	/**
	 * Written and read only through setPhotoIndex and getPhotoIndex by other classes.
	 */
	private int photoIndex;
	private HashMap<String, String> photoMap;
	/**
	 * Side length in pixels of each photo cell and of the add button: 50dp converted by
	 * DisplayUtil.
	 */
	private float itemSize;
	/**
	 * Static copy of itemSize; the remove icon is sized from it.
	 */
	public static float itemSizeBase;
	private View addPhotoView;
	/**
	 * Public static scale factors for other classes to read; removeIconScale sizes the remove icon
	 * in addPhotoViews.
	 */
	public static float imageScale = 0.67f;
	public static float removeIconScale = 0.5f;
	/**
	 * Stored and read through setPhotoFile and getPhotoFile.
	 */
	private File photoFile = null;//拍照生成文件
	private AppDataManager photoManager ;
	/**
	 * Thumbnails of the first four photos in strip order, filled by addPhotoViews and exposed
	 * through the thumbnail accessors.
	 */
	private Bitmap thumbnail1 = null;
	private Bitmap thumbnail2 = null;
	private Bitmap thumbnail3 = null;
	private Bitmap thumbnail4 = null;
	
	/**
	 * Set to true by onStart when stored photos exist; onStart never sets it back to false.
	 */
	private Boolean hasDraft = false;//是否有草稿
	/**是否提交过**/
	private Boolean isSubmitted = false;
    /** 是否正在上传中 **/
    private boolean isUploading = false;
	/**
	 * Both lists are recreated on each onStart and set to null in onDestroy, so callers must not
	 * keep references across those calls.
	 */
	public List<String>  photoKeys;//记录文件名称
	public List<String>  photoPaths;//记录文件路径
	/**
	 * The text that shareContent builds its share message from; it must be set through
	 * setContentText before shareContent runs.
	 */
	private String contentText;//未上传的输入文本内容
	/** 文本是否已填入（只在第一次 onStart 时填入草稿或传入的内容） **/
	private boolean textLoaded = false;

	/**
	 * Created in initData and unregistered in onDestroy; each is registered exactly once per
	 * instance.
	 */
	private BroadcastReceiver sinaReceiver;
	private BroadcastReceiver renrenReceiver;

	private SharedPreferences sinaPrefs;
	private SharedPreferences renrenPrefs;
	private SharedPreferences tencentPrefs;

	/**
	 * Public static flag shared with other classes; nothing in this class reads or writes it.
	 */
	public static Boolean sharePending = false;//是否待分享

	private String shareUrl;//分享的url
	/**
	 * Read from the "content" extra on every onStart; it fills the editor only on the first start.
	 */
	private String initialContent = null;//传入的内容
	private String imageUrl;//分享的图片链接
	private String filePath;//分享的图片缓存的路径
	/**
	 * Overwritten in onStart by the "parent_id" extra, so it becomes null when the intent lacks
	 * that extra.
	 */
	private String parentId = "0";//投稿对应的主贴Id

	private SinaAuth sinaAuth;
	private SharedPreferences sinaAuthPrefs;
	
	/** 待关联的图片名称 **/
	public static String pendingImageName;
	
	/** 处理 onActivityResult 的回调 **/
	private ShareCallback shareCallback;

	/** 腾讯api **/
	private TencentApi tencentApi;
	/**
	 * Created in initTencentApi on the calling thread.
	 */
	private Handler workHandler;
	private SharedPreferences defaultPrefs;
	/**
	 * Cleared in onDestroy; read by other classes through the static field.
	 */
	public static boolean isRunning = false;
	/**
	 * Built with this instance, so it can reach the activity through the static accessors.
	 */
	public Handler uiHandler = new ContributeHandler(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// defaultPrefs must be loaded before onStart runs, because restoreDraft reads its hint
		// from it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contribute);

		defaultPrefs = getSharedPreferences(PrefKeys.PREFS_NAME, Activity.MODE_PRIVATE);
		photoManager = AppDataManager.getInstance();
		
		// findViews must run first: initData writes to draftLengthView and bindListeners attaches
		// to the views it finds.
		findViews();
		initData();
		bindListeners();
	
	}

	@Override
	protected void onDestroy() {
		// The draft is saved here, while contentEditText still holds the typed text.
		super.onDestroy();
		// 保存草稿
		saveDraft();
		// 销毁动态注册广播
		unregisterReceiver(sinaReceiver);
		// Each unregister matches one registerReceiver in initData; a second unregister of the
		// same receiver would throw IllegalArgumentException.
		unregisterReceiver(renrenReceiver);
		// 置空标志变量
		pendingImageName = null;
		// Nulling the lists means accessors that hold this instance after destruction see null,
		// not stale paths.
		photoPaths = null;
		photoKeys = null;
		photoContainer.removeAllViews();
		Contribute_activity.isRunning = false;
	}

	/**
	 * 按照 Logic unit 搜索组件并赋值
	 */
	private void findViews() {
		// Every static view field is reassigned here, so the newest instance's views replace those
		// of any earlier one.
		backView = (ImageView) findViewById(R.id.img_back);
		titleView = (TextView) findViewById(R.id.text_centent_top);
		
		draftLengthView = (TextView) findViewById(R.id.draft_length);
	
		contentEditText = (EditText) findViewById(R.id.contribute_EditText);
		
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		shareLayout = (RelativeLayout) findViewById(R.id.rel_share);
		
		
		photoContainer = (LinearLayout) findViewById(R.id.Lin_photos);
		filePreviewLayout = (RelativeLayout) findViewById(R.id.rel_file_preview);
		
		sinaShareView = (ImageView) findViewById(R.id.sina_share);
		tencentShareView = (ImageView) findViewById(R.id.tencent_share);
		qzoneShareView = (ImageView) findViewById(R.id.qzone_share);
		renrenShareView = (ImageView) findViewById(R.id.renren_share);
		
		sinaGouView = (ImageView) findViewById(R.id.sina_gou);
		tencentGouView = (ImageView) findViewById(R.id.tencent_gou);
		qzoneGouView = (ImageView) findViewById(R.id.qzone_gou);
		renrenGouView = (ImageView) findViewById(R.id.renren_gou);
		
		sinaFgouView = (ImageView) findViewById(R.id.sina_fgou);
		tencentFgouView = (ImageView) findViewById(R.id.tencent_fgou);
		qzoneFgouView = (ImageView) findViewById(R.id.qzone_fgou);
		renrenFgouView = (ImageView) findViewById(R.id.renren_fgou);
	}

	/**
	 * 注册监听器
	 */
	private void bindListeners() {
		// Each listener gets this activity and reads or changes its state through the static
		// accessors.
		contentEditText.addTextChangedListener(new ContentTextWatcher(this));
		// 点击返回
		backLayout.setOnClickListener(new BackClickListener(this));
		// 点击完成
		shareLayout.setOnClickListener(new ShareClickListener(this));

		// 新浪微博选择
		sinaShareView.setOnClickListener(new SinaClickListener(this));
		// No click listener is attached to the Gou or Fgou views here, only to the four share
		// icons.
		renrenShareView.setOnClickListener(new RenrenClickListener(this));

		tencentShareView.setOnClickListener(new TencentClickListener(this));

		qzoneShareView.setOnClickListener(new QzoneClickListener(this));

	}

	/**
	 * 赋初值
	 */
	private void initData() {

		// 注册新浪微博分享回调广播
		initSinaReceiver();
		// Both receivers are registered on the activity context, so they get broadcasts only while
		// this instance is alive.
		IntentFilter sinaIntentFilter = new IntentFilter(
				ShareActions.SINA_SHARE);
		registerReceiver(sinaReceiver, sinaIntentFilter);

		// 注册人人分享回调广播
		initRenrenReceiver();
		IntentFilter renrenIntentFilter = new IntentFilter(
				ShareActions.RENREN_SHARE);
		registerReceiver(renrenReceiver, renrenIntentFilter);

		photoMap = new HashMap<String, String>();
		display = getWindowManager().getDefaultDisplay();
		// For example, at a density of 2.0, 50dp becomes 100 pixels, so each cell is 100×100 and
		// the remove icon 50×50.
		itemSize = DisplayUtil.dipToPx(this, 50);
		itemSizeBase = itemSize;

		sinaPrefs = getSharedPreferences("sp_sina", Activity.MODE_PRIVATE);
		renrenPrefs = getSharedPreferences("sp_renren",
				Activity.MODE_PRIVATE);
		tencentPrefs = getSharedPreferences("sp_tencent",
				Activity.MODE_PRIVATE);
		// The length is written as a number followed by 字, for example 140 becomes "140字".
		int draftLength = ConfigHelper.getDraftLength(Contribute_activity.this);
		draftLengthView.setText(draftLength+"字");
	}

	/**
	 * 添加回调广播实体, 用于处理新浪微博分享成功后设置分享的状态
	 */
	private void initSinaReceiver() {
		// The receiver gets this activity so it can update the Sina share state when a share
		// succeeds.
		sinaReceiver = new SinaShareReceiver(this);
	}

	/**
	 * 添加回调广播实体, 用于处理人人分享成功后设置分享的状态
	 */
	private void initRenrenReceiver() {
		renrenReceiver = new RenrenShareReceiver(this);
	}

	/**
	 * 开启上传线程
	 */
	private void startUploadThread() {
		// A new thread is created on every call, so calling twice starts two uploads; isUploading
		// is available to callers that want to prevent that.
		new UploadThread(
				this).start();
	}

	/**
	 * 开启添加图片对话框
	 */
	private void showPhotoDialog() {
		// The dialog offers a local photo, a face image, taking a photo, or cancelling.
		LayoutInflater dialogInflater = LayoutInflater.from(this);
		View dialogView = dialogInflater.inflate(R.layout.dialog_img, null);
		RelativeLayout localPhotoLayout = (RelativeLayout) dialogView
				.findViewById(R.id.phone_photo);
		RelativeLayout faceLayout = (RelativeLayout) dialogView
				.findViewById(R.id.addface);
		RelativeLayout captureLayout = (RelativeLayout) dialogView
				.findViewById(R.id.photograph);
		RelativeLayout cancelLayout = (RelativeLayout) dialogView
				.findViewById(R.id.cancel);
		final AlertDialog dialog = new AlertDialog.Builder(Contribute_activity.this)
				.create();
		// Zero padding lets the inflated layout fill the whole dialog window.
		dialog.setView(dialogView, 0, 0, 0, 0);
		Window window = dialog.getWindow();
		// Bottom gravity with the style's window animation makes the dialog appear at the bottom
		// of the screen.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		dialog.show();
		// Each option listener gets the dialog so it can dismiss it after handling the choice.
		localPhotoLayout.setOnClickListener(new ImportPhotoClickListener(this, dialog));
		captureLayout.setOnClickListener(new TakePhotoClickListener(this, dialog));
		faceLayout.setOnClickListener(new FacePhotoClickListener(this, dialog));
		cancelLayout.setOnClickListener(new CancelDialogClickListener(this, dialog));
	}

	/**
	 * 添加图片布局
	 * 
	 * @param photos
	 */
	@SuppressWarnings("unchecked")
	private void addPhotoViews(LinkedHashMap<String, String> photos) {
		if (photos == null) {
			LogUtil.debug("schoosehashMap空", "schoosehashMap空");
		} else {
			Set<Entry<String, String>> photoSet = photos.entrySet();
			Iterator<Entry<String, String>> photoIterator = photoSet.iterator();
			// Counts which thumbnail field the current entry fills; after the fourth entry it
			// stops rising, so every later entry overwrites thumbnail4.
			int thumbIndex = 1;
			while (photoIterator.hasNext()) {
				Entry<String, String> photo = photoIterator.next();
				final String key = photo.getKey();
				String value = photo.getValue();
				final String url;
				// Concatenating with "" turns a null path into the string "null", so the click
				// listener never gets null.
				url = value + "";
				View photoView = LayoutInflater.from(this).inflate(
						R.layout.photo_item, null);
				LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(
						(int) Contribute_activity.this.itemSize,
						(int) Contribute_activity.this.itemSize);
				// A 14dp right margin spaces the cells; the add button uses the same margin so the
				// row stays even.
				photoParams.setMargins(0, 0, DisplayUtil.dipToPx(this, 14), 0);
				photoView.setLayoutParams(photoParams);
				ImageView removeView = (ImageView) photoView
						.findViewById(R.id.img_remove);
				ImageView photoItemView = (ImageView) photoView
						.findViewById(R.id.img_item);
				// The remove icon is half of itemSizeBase; with a base of 100 pixels it is 50×50.
				RelativeLayout.LayoutParams removeParams = new RelativeLayout.LayoutParams(
						(int) (itemSizeBase * removeIconScale),
						(int) (itemSizeBase * removeIconScale));
				removeView.setLayoutParams(removeParams);
				// The tag holds the stored key so click handlers can tell which photo entry a cell
				// belongs to.
				photoView.setTag(key);
				// Decoded at the cell size; a null result leaves the ImageView empty but the cell
				// is still added.
				Bitmap thumb = BitmapUtil.decodeFile(value + "", (int) itemSize,
						(int) itemSize);
				// Example: with three photos, thumbnails 1–3 are set and thumbnail4 keeps its
				// previous value.
				if (thumbIndex == 1) {
					this.thumbnail1 = thumb;
					thumbIndex++;
				} else if (thumbIndex == 2) {
					this.thumbnail2 = thumb;
					thumbIndex++;
				} else if (thumbIndex == 3) {
					this.thumbnail3 = thumb;
					thumbIndex++;
				} else if (thumbIndex == 4) {
					this.thumbnail4 = thumb;
				}
				photoItemView.setLayoutParams(new RelativeLayout.LayoutParams(
						(int) itemSize, (int) itemSize));
				removeView.setLayoutParams(new RelativeLayout.LayoutParams(
						(int) (itemSizeBase * removeIconScale),
						(int) (itemSizeBase * removeIconScale)));
				// FIT_XY stretches the thumbnail to fill the square cell and ignores its aspect
				// ratio.
				photoItemView.setScaleType(ImageView.ScaleType.FIT_XY);
				if (thumb != null) {
					photoItemView.setImageBitmap(thumb);
					LogUtil.debug("获取到", "获取到");
				} else {
					LogUtil.debug("获取不到图片bitmap", "获取不到图片bitmap");
				}
				photoContainer.addView(photoView);
				// The listener gets both the key and the path, so it can act on the stored entry
				// and on the file.
				photoView.setOnClickListener(new PhotoClickListener(this, key, url));
			
			}
		}
		// The add button always comes after the photos, so it is the last child of the strip.
		addAddPhotoButton(photos);
	}
	
	/**
	 * Builds the add-photo cell the same size and margin as a photo cell and keeps it in
	 * addPhotoView for getAddPhotoView.
	 */
	private void addAddPhotoButton(final LinkedHashMap<String, String> photos) {
		addPhotoView = LayoutInflater.from(this).inflate(R.layout.photo_add,
				null);
		LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(
				(int) itemSize, (int) itemSize);
		photoParams.setMargins(0, 0, DisplayUtil.dipToPx(this, 14), 0);
		addPhotoView.setLayoutParams(photoParams);
		ImageView removeView = (ImageView) addPhotoView
				.findViewById(R.id.img_remove);
		// The add cell reuses the photo-item layout, so its remove icon is hidden.
		removeView.setVisibility(View.GONE);
		ImageView photoView = (ImageView) addPhotoView
				.findViewById(R.id.img_item);
		photoView.setImageResource(R.drawable.contribute_add_img);
		photoContainer.addView(addPhotoView);
		// Only a size of exactly 4 hides the button; with 3 stored photos it stays visible.
		if (photos.size() == 4) {
			addPhotoView.setVisibility(View.GONE);
		}
		addPhotoView.setOnClickListener(new AddPhotoClickListener(this));
	}
	/**
	 * 从sharedpreference中获取以往设置data
	 */
	private void restoreDraft() {
		
		// A saved default text becomes only the hint, so it never counts as typed text.
		String contentDefault = defaultPrefs.getString("content_default", null);
		if (!TextUtils.isEmpty(contentDefault)) {
			Logger.info(TAG, "contentDefault:" + contentDefault);
			contentEditText.setHint(contentDefault);
		}
		// 草稿内容
		String draftPost = RemindManager.getInstance().getValue("草稿内容", 7);
		if (!TextUtils.isEmpty(draftPost)) {
			contentEditText.setText(draftPost);
			// The cursor goes to the end so typing continues after the restored text.
			contentEditText.setSelection(draftPost.length());
		}		
	}

	/**
	 * 更新腾讯授权与分享状态
	 */
	private void updateTencentState() {
		// Both a stored access token and TencentHelper's authorization check are needed before the
		// Tencent and Qzone icons count as authorized.
		SharedPreferences authPrefs = getSharedPreferences("token_info", Activity.MODE_PRIVATE);
		String accessToken = authPrefs.getString("accessToken", null);
		SharedPreferences tencentPrefs = getSharedPreferences(
				"sp_tencent", Activity.MODE_PRIVATE);
		// 已授权
		if (accessToken != null && TencentHelper.isAuthorized(Contribute_activity.this)) {
			// A non-null weibo_gou value selects Tencent Weibo for sharing: the Gou view shows and
			// the Fgou view hides.
			if (tencentPrefs.getString("weibo_gou", null) != null) {
				tencentGouView.setVisibility(View.VISIBLE);
				tencentFgouView.setVisibility(View.GONE);
			} else {
				tencentGouView.setVisibility(View.GONE);
				tencentFgouView.setVisibility(View.VISIBLE);
			}

			// Qzone uses its own kongjing_gou key in the same preferences file, so it is toggled
			// separately from Tencent Weibo.
			if (tencentPrefs.getString("kongjing_gou", null) != null) {
				qzoneGouView.setVisibility(View.VISIBLE);
				qzoneFgouView.setVisibility(View.GONE);
			} else {
				qzoneGouView.setVisibility(View.GONE);
				qzoneFgouView.setVisibility(View.VISIBLE);
			}

			// When authorized, the icons use their "_up" drawables; when not, the plain ones, and
			// every Gou and Fgou view is hidden.
			tencentShareView.setBackgroundResource(R.drawable.tencentweibo_up);
			qzoneShareView.setBackgroundResource(R.drawable.qzone_up);
		} else { // 未授权
			tencentShareView.setBackgroundResource(R.drawable.tencentweibo);
			qzoneShareView.setBackgroundResource(R.drawable.qzone);
			tencentGouView.setVisibility(View.GONE);
			tencentFgouView.setVisibility(View.GONE);
			qzoneGouView.setVisibility(View.GONE);
			qzoneFgouView.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新新浪微博授权与分享状态
	 */
	private void updateSinaState() {

		// Fgou is shown first and then swapped for Gou when a "gou" value is stored.
		Boolean auth = SinaHelper.isAuthorized(this);
		SharedPreferences sinaPrefs = getSharedPreferences("sp_sina",
				Activity.MODE_PRIVATE);
		if (auth) { // 已授权
			sinaShareView.setBackgroundResource(R.drawable.sina_up);
			sinaFgouView.setVisibility(View.VISIBLE);
			if (sinaPrefs.getString("gou", null) != null) {
				sinaGouView.setVisibility(View.VISIBLE);
				sinaFgouView.setVisibility(View.GONE);
			}
		} else { // 未授权
			sinaShareView.setBackgroundResource(R.drawable.sina);
			sinaFgouView.setVisibility(View.GONE);
			sinaGouView.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新人人授权分享状态
	 */
	private void updateRenrenState() {
		// Authorization comes from the renren session kept on the App object, not from
		// preferences.
		Boolean auth = ((App) getApplication()).renren.isSessionValid();
		if (auth) { // 已授权
			renrenShareView.setBackgroundResource(R.drawable.renren_up);
			renrenFgouView.setVisibility(View.VISIBLE);
			if (renrenPrefs.getString("gou", null) != null) {
				renrenGouView.setVisibility(View.VISIBLE);
				renrenFgouView.setVisibility(View.GONE);
			}
		} else { // 未授权
			renrenShareView.setBackgroundResource(R.drawable.renren);
			renrenGouView.setVisibility(View.GONE);
			renrenFgouView.setVisibility(View.GONE);
		}
	}
	  
	/**
	 * 保存草稿
	 */
	private void saveDraft() {
		
		// After submission the text is not stored again, so a post that was sent does not come
		// back as a draft.
		if (!isSubmitted) {
			// Text is trimmed, so text made only of whitespace counts as empty and deletes the
			// stored draft.
			String draftPost = contentEditText.getText().toString().trim();
			// 保存草稿
			if (!TextUtils.isEmpty(draftPost)) {
				RemindManager.getInstance().put("草稿内容", draftPost, 7);
			} else {
				RemindManager.getInstance().remove("草稿内容", 7);
			}
			
			Logger.debug(TAG, "ondestory");
		}
	}

	/**
	 * 加载文字与图片
	 */
	@Override
	protected void onStart() {
		// Runs on the first show and again after each return from another screen such as the
		// picker or camera.
		super.onStart();
		// The text is filled in on the first start only, so a return from the photo picker or
		// camera keeps what the user typed.
		if (!textLoaded)
			restoreDraft();
		// The strip and both lists are rebuilt from scratch on every start, so views from the last
		// start do not pile up.
		photoContainer.removeAllViews();
		photoKeys = new ArrayList<String>();
		photoPaths = new ArrayList<String>();
		Map<String, String> storedEntries ;
		LinkedHashMap<String, String> photoHashMap; 
		storedEntries = RemindManager.getInstance().getAll(7);
		// The LinkedHashMap copy keeps the source map's iteration order and leaves the stored map
		// untouched when the draft key is removed.
		photoHashMap = new LinkedHashMap<String, String>(storedEntries);
		photoHashMap.remove("草稿内容");
		
		// Only photo paths go into photoPaths; photoKeys stays empty here.
		if ( photoHashMap.size() > 0) {
			this.hasDraft = true;
			Set<Entry<String, String>> set =  photoHashMap.entrySet();
			Iterator<Entry<String, String>> i = set.iterator();
			while(i.hasNext()) {
				java.util.Map.Entry<String,String> entry = i.next();
				String key = entry.getKey();
				String value = entry.getValue();
				if(photoPaths==null){
					
				}
				// A null stored value becomes the string "null" here, as in addPhotoViews.
				photoPaths.add(value + "");
			}
		}
		// Called even with no photos, so the strip then holds only the add button.
		addPhotoViews(photoHashMap );

		/* 读取传入的参数 */
		Intent intent = getIntent();
		// The extras are read again on every start, so filePath and imageUrl are processed again
		// each time.
		initialContent = intent.getStringExtra("content");
		imageUrl = intent.getStringExtra("imageUrl");
		filePath = intent.getStringExtra("filePath");
		parentId = intent.getStringExtra("parent_id");
		
		/*
		 * 显示的界面
		 */
		if (!textLoaded && !TextUtils.isEmpty(initialContent)) {
			contentEditText.setText(initialContent);
			contentEditText.setSelection(initialContent.length());
			titleView.setText("二次创作");
			
		}
		// Set after both fill paths, so later starts keep whatever the user has typed.
		textLoaded = true;
		// A filePath preview replaces the whole strip, add button included, with a single 100×100
		// pixel image; if decoding fails the strip stays empty and the preview layout stays
		// visible.
		if (!TextUtils.isEmpty(filePath)) {
			Bitmap previewBitmap = BitmapUtil.decodeFile(filePath, 100, 100);
			photoContainer.removeAllViews();
			ImageView previewView = new ImageView(this);
			previewView.setLayoutParams(new LinearLayout.LayoutParams(100,100));
			previewView.setScaleType(ImageView.ScaleType.FIT_XY);
			if(previewBitmap!=null){
				LogUtil.debug("图片","不空");
				previewView.setImageBitmap(previewBitmap);
				photoContainer.addView(previewView);
				filePreviewLayout.setVisibility(View.GONE);
			}
			
		}
		// The image is loaded and then written to the cache under its URL's hashCode as a decimal
		// string; an IOException is only printed.
		if (!TextUtils.isEmpty(imageUrl)) {
			Bitmap bitmap = ImageCache.loadBitmap(imageUrl,Contribute_activity.this);
			try {
				ImageCache.saveBitmap(imageUrl.hashCode() + "", bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		

		/* 处理登录之后样式的初始化 */
		Contribute_activity.this.updateSinaState();
		Contribute_activity.this.updateRenrenState();
		Contribute_activity.this.updateTencentState();
		
	}

	/**
	 * 按所选平台分享投稿内容
	 */
	private void shareContent(String url, String id) {
		// Text over 40 characters is cut; for example, a 50-character text gives its first 40
		// characters, then "...", inside the brackets, then the link around AppState.shareId.
		String shareText;
		if (contentText.length() > 40) {
			shareText = "【 " + contentText.substring(0, 40) + "... 】"
					+ ShareConstants.LINK_PREFIX + AppState.shareId + ShareConstants.LINK_SUFFIX;
		} else {
			shareText = "【 " + contentText + " 】" + ShareConstants.LINK_PREFIX
					+ AppState.shareId + ShareConstants.LINK_SUFFIX;
		}
		// Each platform is checked on its own: it needs authorization and a stored selection
		// value, so any combination of platforms can receive the post.
		if (SinaHelper.isAuthorized(this)
				&& sinaPrefs.getString("gou", null) != null) {
			SinaHelper.share(this, "null", shareText, null);
			LogUtil.debug("Contants.link", "" + AppState.shareId);
		}
		if (TencentHelper.isAuthorized(this)
				&& tencentPrefs.getString("weibo_gou", null) != null) {
			TencentHelper.shareToWeibo(this, shareText, url);
		}

		if (TencentHelper.isAuthorized(this)
				&& tencentPrefs.getString("kongjing_gou", null) != null) {
			// Qzone gets the fixed image URL and the summary prefix before the same share text,
			// plus AppState.shareId.
			TencentHelper.shareToQzone(this, ShareConstants.IMAGE_URL, null,
					ShareConstants.SUMMARY_PREFIX + shareText, "", "4", AppState.shareId);
		}

		// Renren is always called; shareToRenren makes its own session and selection check.
		shareToRenren(shareText, AppState.shareId);
	}
	
	private void shareToRenren(String content, String id) {
		App myApplication = (App) this.getApplication();
		// Needs both a valid session and a stored "gou" value; the result goes to
		// RenrenPublishListener.
		if (myApplication.renren.isSessionValid() && renrenPrefs.getString("gou", null) != null) {
			myApplication.renren.publishStatus(content, null, id,
					new RenrenPublishListener(this));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK )
		{// 监控/拦截/屏蔽返回键
			// The transition override must follow finish to replace this exit's animation.
			this.finish();
			overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
			return true;
		}
		// Keys other than Back, such as volume, go on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(TAG, "on activity result");
		// Request code 0 with RESULT_OK stores the pending image; other codes only go to the
		// forwarding steps below.
		if (requestCode == 0
				&& resultCode == RESULT_OK) {
			Logger.debug(TAG, "code");
			String storageState = Environment
					.getExternalStorageState();
			if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "未检测出SD卡设备", Toast.LENGTH_SHORT).show();
				// This early return also skips forwarding the result to shareCallback, renren and
				// tencentApi.
				return;
			}
			
			Map<String, String> map = RemindManager.getInstance().getAll(7);
			Logger.debug(TAG, "size = "+map.size());
			Logger.debug(TAG, "name = "+pendingImageName);
			if (null != pendingImageName) {
				// 路径关联
				RemindManager.getInstance().put(pendingImageName, pendingImageName, 7);
				RemindManager.getInstance().getAll(7);
				Logger.debug(TAG, "new size = "+map.size());
				// Cleared so a later result cannot store the same name twice.
				pendingImageName = null;
			}
		}
		// The result is passed to each SDK in turn, because this activity cannot tell which one
		// started the request.
		if (shareCallback != null) {
			shareCallback.onActivityResult(requestCode, resultCode,
					data);
		}
		((App) this.getApplication()).renren.authorizeCallback(
				requestCode, resultCode, data);
		// tencentApi stays null until initTencentApi runs, so the check is required.
		if(tencentApi!=null)
			tencentApi.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化新浪API
	 */
	private void initSinaAuth(){
		// Returns the SinaAuth singleton for this key and callback; sinaAuthPrefs uses the same
		// sp_sina file as sinaPrefs.
		sinaAuth = SinaAuth.getInstance("YOUR_SINA_APP_KEY", "http://app.example/app/sinaoauth/callback");
		sinaAuthPrefs = getSharedPreferences("sp_sina", Activity.MODE_PRIVATE);
	}
	
	/**
	 * 初始化腾讯API
	 */
	private void initTencentApi(){
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread.
		workHandler = new Handler();
		tencentApi = TencentApi.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
	}

	/* 供监听器、广播与线程访问的方法 */

	public static View getAddPhotoView(Contribute_activity activity) {
		// Each static accessor takes the activity as an argument; each setter stores its value and
		// returns it unchanged.
		return activity.addPhotoView;
	}

	public static HashMap getPhotoMap(Contribute_activity activity) {
		return activity.photoMap;
	}

	public static void callShowPhotoDialog(Contribute_activity activity) {
		activity.showPhotoDialog();
	}

	/**
	 * Sets photoIndex on the given instance and returns the same value.
	 */
	public static int setPhotoIndex(Contribute_activity activity, int photoIndex) {
		activity.photoIndex = photoIndex;
		return photoIndex;
	}

	public static int getPhotoIndex(Contribute_activity activity) {
		return activity.photoIndex;
	}

	/**
	 * Other classes can read and replace each thumbnail, for example after a photo is removed.
	 */
	public static Bitmap getThumbnail1(Contribute_activity activity) {
		return activity.thumbnail1;
	}

	public static Bitmap setThumbnail1(Contribute_activity activity, Bitmap thumbnail) {
		activity.thumbnail1 = thumbnail;
		return thumbnail;
	}

	public static Bitmap getThumbnail2(Contribute_activity activity) {
		return activity.thumbnail2;
	}

	public static Bitmap setThumbnail2(Contribute_activity activity, Bitmap thumbnail) {
		activity.thumbnail2 = thumbnail;
		return thumbnail;
	}

	public static Bitmap getThumbnail3(Contribute_activity activity) {
		return activity.thumbnail3;
	}

	public static Bitmap setThumbnail3(Contribute_activity activity, Bitmap thumbnail) {
		activity.thumbnail3 = thumbnail;
		return thumbnail;
	}

	public static Bitmap getThumbnail4(Contribute_activity activity) {
		return activity.thumbnail4;
	}

	public static Bitmap setThumbnail4(Contribute_activity activity, Bitmap thumbnail) {
		activity.thumbnail4 = thumbnail;
		return thumbnail;
	}

	/**
	 * 重置分享页面的回调监听，onactivityresult有关
	 */
	public static ShareCallback setShareCallback(Contribute_activity activity, ShareCallback callback){
		// Stores the callback that onActivityResult forwards results to; null stops forwarding.
		activity.shareCallback = callback;
		return callback;
	}

	public static ShareCallback getShareCallback(Contribute_activity activity) {
		return activity.shareCallback;
	}

	public static File setPhotoFile(Contribute_activity activity, File photoFile) {
		activity.photoFile = photoFile;
		return photoFile;
	}

	public static File getPhotoFile(Contribute_activity activity) {
		return activity.photoFile;
	}

	public static Boolean setSubmitted(Contribute_activity activity, Boolean isSubmitted) {
		activity.isSubmitted = isSubmitted;
		return isSubmitted;
	}

	public static String setShareUrl(Contribute_activity activity, String shareUrl) {
		activity.shareUrl = shareUrl;
		return shareUrl;
	}

	public static String getShareUrl(Contribute_activity activity) {
		return activity.shareUrl;
	}

	/**
	 * Runs shareContent; contentText must already be set through setContentText.
	 */
	public static void callShareContent(Contribute_activity activity, String url, String id) {
		activity.shareContent(url, id);
	}

	public static boolean setUploading(Contribute_activity activity, boolean isUploading) {
		activity.isUploading = isUploading;
		return isUploading;
	}

	public static boolean isUploading(Contribute_activity activity) {
		return activity.isUploading;
	}

	/**
	 * Lets other classes clear or set the draft flag that onStart sets.
	 */
	public static Boolean setHasDraft(Contribute_activity activity, Boolean hasDraft) {
		activity.hasDraft = hasDraft;
		return hasDraft;
	}

	public static Boolean getHasDraft(Contribute_activity activity) {
		return activity.hasDraft;
	}

	public static String setContentText(Contribute_activity activity, String contentText) {
		activity.contentText = contentText;
		return contentText;
	}

	public static String getContentText(Contribute_activity activity) {
		return activity.contentText;
	}

	public static EditText getContentEditText(Contribute_activity activity) {
		return activity.contentEditText;
	}

	public static String getFilePath(Contribute_activity activity) {
		return activity.filePath;
	}

	public static String getImageUrl(Contribute_activity activity) {
		return activity.imageUrl;
	}

	public static String getParentId(Contribute_activity activity) {
		return activity.parentId;
	}

	public static AppDataManager getPhotoManager(Contribute_activity activity) {
		return activity.photoManager;
	}

	public static TextView getDraftLengthView(Contribute_activity activity) {
		return activity.draftLengthView;
	}

	/**
	 * Each call starts a new UploadThread.
	 */
	public static void callStartUploadThread(Contribute_activity activity) {
		activity.startUploadThread();
	}

	/**
	 * Must run before getSinaAuth returns a non-null value.
	 */
	public static void callInitSinaAuth(Contribute_activity activity) {
		activity.initSinaAuth();
	}

	public static SinaAuth getSinaAuth(Contribute_activity activity) {
		return activity.sinaAuth;
	}

	public static SharedPreferences getSinaPrefs(Contribute_activity activity) {
		return activity.sinaPrefs;
	}

	public static SharedPreferences getRenrenPrefs(Contribute_activity activity) {
		return activity.renrenPrefs;
	}

	/**
	 * Must run before getTencentApi returns a non-null value.
	 */
	public static void callInitTencentApi(Contribute_activity activity) {
		activity.initTencentApi();
	}

	public static TencentApi getTencentApi(Contribute_activity activity) {
		return activity.tencentApi;
	}

	public static SharedPreferences getTencentPrefs(Contribute_activity activity) {
		return activity.tencentPrefs;
	}

	public static LinearLayout getPhotoContainer(Contribute_activity activity) {
		return activity.photoContainer;
	}
	
	@Override
	protected void onStop() {
		// Nothing is saved here; the draft is saved only in onDestroy.
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStart runs right after this and rebuilds the photo strip.
		Logger.debug(TAG, "onrestart");
	}

	 
}
