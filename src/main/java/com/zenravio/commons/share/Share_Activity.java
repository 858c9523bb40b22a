/*
 * Lets the user edit and send a share described by the "ShareInfo" extra in the launching intent.
 * onCreate binds the views, then initData fills in the text and starts downloading the full image
 * into the cache if it is not there yet, then bindListeners attaches helper listeners that each
 * receive this activity. The pending flags, the editor and the counter view are reachable through
 * public static accessors, so those helpers can read and change them. submitShare checks the text,
 * then routes an app share or a content share by type, and finishes the activity.
 */
package com.zenravio.commons.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.base.App;
import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import java.io.File;

import unnamed.AppConfig;
import unnamed.BackClickListener;
import unnamed.DeleteClickListener;
import unnamed.ImageCache;
import unnamed.ImageDownloadListener;
import unnamed.IntentUtil;
import unnamed.ShareClickListener;
import unnamed.ShareInfo;
import unnamed.ShareSender;
import unnamed.ShareTextWatcher;
import unnamed.TextCounter;
import unnamed.ThirdPartyShare;
import unnamed.UiUtil;

public class Share_Activity extends BaseActivity{
	private TextView topText, sizeText;
	private RelativeLayout shareLayout;
	private RelativeLayout backLayout;
	private RelativeLayout deleteLayout;
	private EditText shareEditText;   
	private ImageView shareImage;    
	/**
	 * Read from the intent extra in initData; every later step dereferences it, so the extra must
	 * be present.
	 */
	private ShareInfo shareInfo;
	/**
	 * True while the full image is still being downloaded to imagePath; submitShare will not send
	 * while it is set.
	 */
	private boolean downloadPending;
	/**
	 * Set by submitShare when the user sends before the download ends, recording that a send is
	 * still owed.
	 */
	private boolean sendPending;		
	/**
	 * Cache path derived from the image URL; stays null when the share has no image URL.
	 */
	private String imagePath;		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_share);

		// Views must be bound before initData writes into them and before bindListeners attaches
		// to them.
		bindViews();
		initData();
		bindListeners();
	}

	private void bindViews() {
		topText = (TextView) findViewById(R.id.text_centent_top);
		shareImage = (ImageView) findViewById(R.id.share_img);
		shareEditText = (EditText) findViewById(R.id.share_EditText);
		shareLayout = (RelativeLayout) findViewById(R.id.rel_Share);
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		deleteLayout = (RelativeLayout) findViewById(R.id.rel_del);	
		sizeText = (TextView) findViewById(R.id.text_size); 
	}

	private void initData() {	
		shareInfo = (ShareInfo) getIntent().getSerializableExtra("ShareInfo");
		String imageUrl = shareInfo.getImageUrl();
		if (imageUrl != null && imageUrl.length() != 0) {
			// The thumbnail is shown at once, while the full image at imagePath is what gets sent;
			// the download starts only when that file is missing.
			imagePath = ImageCache.getInstance().getCachePath(imageUrl);
			UiUtil.loadImage(shareInfo.getThumbUrl(), shareImage);
			if (!new File(imagePath).exists()) {
				downloadPending = true;
				ImageCache.getInstance().download(imagePath, imageUrl, new ImageDownloadListener(Share_Activity.this));
			} else {
				downloadPending = false;
			}
		}
		
		if(shareInfo.isApp()){
			shareEditText.setText(AppConfig.SHARE_APP_TEXT);		
			topText.setText("分享应用");
			// An app share always uses the fixed app text and hides the image, whatever image URL
			// was given.
			shareImage.setVisibility(View.GONE);
		} else {
			shareEditText.setText(shareInfo.getContent());	
			shareImage.setVisibility(View.VISIBLE);
		}
		shareEditText.setSelection(shareEditText.getText().toString().length());
		// Shows how many of 140 counted characters remain; a count of 30 shows 110, and text over
		// the limit shows a negative number.
		sizeText.setText((140 - TextCounter.count(shareEditText.getText().toString()))+"");
	}

	private void bindListeners() {
		deleteLayout.setOnClickListener(new DeleteClickListener(Share_Activity.this));
		shareEditText.addTextChangedListener(new ShareTextWatcher(Share_Activity.this));
		backLayout.setOnClickListener(new BackClickListener(Share_Activity.this));
		shareLayout.setOnClickListener(new ShareClickListener(Share_Activity.this));
	}

	private void submitShare() {
		
		// Each failed check shows a toast and returns without finishing, so the user can correct
		// the text: blank after trimming, then over 140 counted characters, then no network.
		if (shareEditText.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), "段位不够，冷先森接收不了空段子。", Toast.LENGTH_LONG).show();
			return;
		} 
		if (TextCounter.count(shareEditText.getText().toString()) > 140) {
			Toast.makeText(getApplicationContext(), "字数超出限制了", Toast.LENGTH_LONG).show();
			return;
		} 
		if (!IntentUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
			return;
		}
		if(shareInfo.isApp()){ // 分享应用
			ShareSender.shareText(this, shareEditText.getText().toString(), ShareSender.CHANNEL_ALL);
		}else{ // 分享内容		
			// Sending now would read an image file not yet written, so the activity closes and
			// only sendPending records that a send was requested.
			if (downloadPending) {
				sendPending = true;
				finish();
				return;
			}
			String imageUrl = shareInfo.getImageUrl();
			switch (shareInfo.getType()) {
			// Type 1 picks by URL: no URL shares text, a URL ending in "gif" (case-sensitive)
			// shares the cached file as a GIF, and any other URL shares it as an image; the suffix
			// is appended in all three.
			case 1:
				if (imageUrl == null || imageUrl.length() == 0) { 
					ShareSender.shareText(this, shareEditText.getText().toString() + shareInfo.getSuffix(),ShareSender.CHANNEL_ALL);
				} else { 
					if (imageUrl.endsWith("gif")) {
						ShareSender.shareGif(this, imagePath,shareEditText.getText().toString() + shareInfo.getSuffix(), ShareSender.CHANNEL_ALL);
					} else {
						ShareSender.shareImage(this, imagePath,shareEditText.getText().toString() + shareInfo.getSuffix(), ShareSender.CHANNEL_ALL);
					}
				}
				break;
			case 2:
				String shareText = shareEditText.getText().toString() + shareInfo.getSuffix();
				// As in type 1, a null or empty URL means no image, so only the text is shared.
				if (imageUrl == null || imageUrl.length() == 0) {
					ThirdPartyShare.shareText(this, shareText);
				} else {
					ThirdPartyShare.shareImage(this, shareText, imagePath);
				}		
				break;
			case 3:
				// Type 3 shares the app URL as a link, passing the original image URL rather than
				// the cached path, and the text without the suffix.
				ThirdPartyShare.shareLink(this, AppConfig.SHARE_APP_URL, "", shareEditText.getText().toString(), shareInfo.getImageUrl(), "4",shareInfo.getTitle());
				break;
			case 4:		
				// Type 4 decodes the cached image file and stores it with the text and title in
				// the application's favorites instead of sending anything.
				String desc = shareEditText.getText().toString();
				App app = (App)getApplication();
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				app.favorites.save(desc, shareInfo.getTitle(), bitmap);
				break;
			// Unknown types send nothing but still reach the finish below.
			default:
				break;
			}
		}
		finish();
	}
	
	/**
	 * Back closes the screen with a slide animation; true is returned for every key code, so no
	 * key reaches the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.activity_in_left,R.anim.actvity_out_right);
		}
		return true;
	}
	
	/**
	 * These static accessors give other classes access to a given instance's private state; each
	 * setter returns the value it was given.
	 */
	public static boolean isSendPending(Share_Activity ac) {
		return ac.sendPending;
	}

	public static boolean setDownloadPending(Share_Activity ac, boolean pending) {
		ac.downloadPending = pending;
		return pending;
	}

	public static void send(Share_Activity ac) {
		ac.submitShare();
	}

	public static boolean setSendPending(Share_Activity ac, boolean pending) {
		ac.sendPending = pending;
		return pending;
	}

	public static EditText getShareEditText(Share_Activity ac) {
		return ac.shareEditText;
	}

	public static TextView getSizeText(Share_Activity ac) {
		return ac.sizeText;
	}
}
