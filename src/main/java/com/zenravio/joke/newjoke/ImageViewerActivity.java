/*
 * Full-screen viewer for a single image named by the "imageURL" extra. onCreate drops the title
 * bar, inflates the layout, and works out a cache key from the URL's hashCode and the image cache
 * directory. It then wires the toolbar buttons and tap listener before asking ImageFetcher to load
 * the URL. The static accessors let the load listener and button listeners reach the image view,
 * progress bar, URL and cache location. A tap on the image toggles the toolbar with paired fade
 * animations.
 */
package com.zenravio.joke.newjoke;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.widget.TouchImageView;

import java.io.File;

import unnamed.ImageFetcher;
import unnamed.CacheDirManager;
import unnamed.CacheType;
import unnamed.ViewerReturnClickListener;
import unnamed.ViewerSaveClickListener;
import unnamed.ViewerRotateLeftClickListener;
import unnamed.ViewerRotateRightClickListener;
import unnamed.ViewerZoomInClickListener;
import unnamed.ViewerZoomOutClickListener;
import unnamed.ViewerTapListener;
import unnamed.ViewerImageLoadListener;

@SuppressLint("NewApi")
public class ImageViewerActivity extends BaseActivity
{
	private String imageUrl;
	private TouchImageView imageView;
	private LinearLayout returnLayout;
	private LinearLayout saveLayout;
	private ImageView rotateLeftButton;
	private ImageView rotateRightButton;
	private ImageView zoomInButton;
	private ImageView zoomOutButton;
	private RelativeLayout toolbar;
	private ProgressBar progress;
	private File imageCacheDir;
	private String cacheKey;

	private Animation fadeOutLeftAnim;
	private Animation fadeInRightAnim;
	private Animation fadeOutRightAnim;
	private Animation fadeInLeftAnim;
	
	private Animation fadeOutDownAnim;
	private Animation fadeInUpAnim;
	
	/**
	 * toolbarVisible starts equal to this flag (true), and toggleToolbar flips it before acting on
	 * it.
	 */
	private boolean toolbarInitiallyVisible = true;
	
	private boolean toolbarVisible = toolbarInitiallyVisible;

	public static String getImageUrl(ImageViewerActivity imageViewerActivity) {
		return imageViewerActivity.imageUrl;
	}

	public static File getImageCacheDir(ImageViewerActivity imageViewerActivity) {
		return imageViewerActivity.imageCacheDir;
	}

	public static String getCacheKey(ImageViewerActivity imageViewerActivity) {
		return imageViewerActivity.cacheKey;
	}

	public static TouchImageView getImageView(ImageViewerActivity imageViewerActivity) {
		return imageViewerActivity.imageView;
	}

	public static void toggleToolbarFromStatic(ImageViewerActivity imageViewerActivity) {
		imageViewerActivity.toggleToolbar();
	}

	public static ProgressBar getProgress(ImageViewerActivity imageViewerActivity) {
		return imageViewerActivity.progress;
	}

	private void initViews()
	{
		imageView = (TouchImageView) findViewById(R.id.imageviewer_imageviewtouchbase);
		
		returnLayout = (LinearLayout) findViewById(R.id.imageviewer_linearlayout_return);
		saveLayout = (LinearLayout) findViewById(R.id.imageviewer_linearlayout_save);
		rotateLeftButton = (ImageView) findViewById(R.id.imageviewer_imageview_rotateleft);
		rotateRightButton = (ImageView) findViewById(R.id.imageviewer_imageview_rotateright);
		zoomInButton = (ImageView) findViewById(R.id.imageviewer_imageview_zoomin);
		zoomOutButton = (ImageView) findViewById(R.id.imageviewer_imageview_zoomout);
		toolbar = (RelativeLayout) findViewById(R.id.imageviewer_relativelayout_toolbar);
		progress = (ProgressBar) findViewById(R.id.imageviewer_progress);
		
		// The three views are made visible only when the initial flag is true; otherwise their
		// layout visibility stands.
		if (toolbarInitiallyVisible)
		{
			returnLayout.setVisibility(View.VISIBLE);
			saveLayout.setVisibility(View.VISIBLE);
			toolbar.setVisibility(View.VISIBLE);
		}		
		
		// Each animation is loaded once here and reused on every toggle; toggleToolbar needs them
		// non-null.
		fadeOutLeftAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out_left);
		fadeInRightAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_right);
		fadeOutRightAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out_right);
		fadeInLeftAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_left);
		fadeOutDownAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out_down);
		fadeInUpAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_up);
	}

	private void initListeners()
	{
		returnLayout.setOnClickListener(new ViewerReturnClickListener(this));
		
		saveLayout.setOnClickListener(new ViewerSaveClickListener(this));
		
		rotateLeftButton.setOnClickListener(new ViewerRotateLeftClickListener(this));
		
		rotateRightButton.setOnClickListener(new ViewerRotateRightClickListener(this));
		
		zoomInButton.setOnClickListener(new ViewerZoomInClickListener(this));
		
		zoomOutButton.setOnClickListener(new ViewerZoomOutClickListener(this));
		
		imageView.setOnTapListener(new ViewerTapListener(this));
	}

	private void loadImage()
	{
		Log.d("imageUrl", imageUrl);
		ImageFetcher.getInstance().load(imageUrl, new ViewerImageLoadListener(this));
	}

	private void toggleToolbar()
	{
		// The flag is flipped first, so the first tap, from true to false, runs the fade-out
		// branch. INVISIBLE keeps the views' layout space, unlike GONE.
		toolbarVisible = !toolbarVisible;
		
		if (toolbarVisible)
		{
			// Each view's animation starts and its visibility changes in the same call, so both
			// take effect together.
			returnLayout.startAnimation(fadeInRightAnim);
			saveLayout.startAnimation(fadeInLeftAnim);
			toolbar.startAnimation(fadeInUpAnim);

			returnLayout.setVisibility(View.VISIBLE);
			saveLayout.setVisibility(View.VISIBLE);
			toolbar.setVisibility(View.VISIBLE);
		}
		else
		{
			returnLayout.startAnimation(fadeOutLeftAnim);
			saveLayout.startAnimation(fadeOutRightAnim);
			toolbar.startAnimation(fadeOutDownAnim);
			
			returnLayout.setVisibility(View.INVISIBLE);
			saveLayout.setVisibility(View.INVISIBLE);
			toolbar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.imageviewer);
		
		System.gc();
		
		// The "imageURL" extra is required; if it is null, hashCode throws. The key is the decimal
		// hashCode, so a hash of -123 gives "-123", and two URLs can share a key.
		imageUrl = getIntent().getStringExtra("imageURL");
		cacheKey = "" + imageUrl.hashCode();
		
		imageCacheDir = CacheDirManager.getInstance().getDir(CacheType.IMAGE);

		// The order matters: listeners need the views from initViews, and the load listener
		// reaches the image view and progress bar through the accessors.
		initViews();
		initListeners();
		loadImage();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	
		// Only Back closes the viewer; other keys, such as volume, go on to the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		// Back finishes with the same slide-out transition used by the other detail screens.
		finish();
		overridePendingTransition(R.anim.activity_in_left,R.anim.actvity_out_right);		
		return true;
	}
}
