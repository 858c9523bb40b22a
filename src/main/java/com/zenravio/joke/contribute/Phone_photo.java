/*
 * Backs a photo-picking screen made of a GridView, driven by helper listener, handler and
 * scan-thread classes, and a layout holding one view per entry of RemindManager's map 7. onCreate
 * looks up the views, loads data only when external storage is mounted, then binds the back, grid,
 * scroll and complete listeners. Loading reads the intent's "data" path list, works out a cell
 * width, starts PhonePhotoScanThread and fills the layout. Static fields and static accessors
 * share this screen's state with those helpers.
 */
package com.zenravio.joke.contribute;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitmapHelper;
import unnamed.PhonePhotoAdapter;
import unnamed.PhonePhotoBackListener;
import unnamed.PhonePhotoCompleteListener;
import unnamed.PhonePhotoGridClickListener;
import unnamed.PhonePhotoHandler;
import unnamed.PhonePhotoScanThread;
import unnamed.PhonePhotoScrollListener;
import unnamed.RemindManager;
import unnamed.SelectedPhotoClickListener;

public class Phone_photo extends BaseActivity {

	public static boolean loaded = false;

	public static int[] indexes;
	public static int[] positions;
	private List<String> tempList;
	/**
	 * Static, and recreated empty on every loadData, so each opening of the screen starts this
	 * list empty.
	 */
	public static List<String> selectedPaths;
	private ArrayList<String> dataPaths;
	private List<HashMap<String, String>> imageItems;

	public static LinkedHashMap<String, String> albumMap;

	private ImageView backButton;
	private ImageView completeButton;
	private GridView gridView;
	private TextView sizeText;
	private LinearLayout addLayout;
	private float itemWidth;
	private int columnCount = 4;
	private Display display;
	private PhonePhotoAdapter adapter;
	private RemindManager photoStore;
	private ContentResolver resolver;

	public static LinearLayout getAddLayout(Phone_photo photo) {
		return photo.addLayout;
	}

	public static PhonePhotoAdapter setAdapterFor(Phone_photo photo,
			PhonePhotoAdapter adapter) {
		photo.adapter = adapter;
		return adapter;
	}

	/**
	 * For each entry, the key becomes the view's tag and click target, and the value is decoded at
	 * about 100×100 for the thumbnail. The cast binds before the subtraction, so a base of 200.6
	 * gives cells of 197 and images of 190. A null decode leaves the image blank, but the cell is
	 * still added. The size text shows the entry count, so an empty map shows 0 and adds nothing.
	 */
	public void showPhotos(LinkedHashMap<String, String> cameraAlbums) {
		sizeText.setText(cameraAlbums.size() + "");
		for (Map.Entry<String, String> entry : cameraAlbums.entrySet()) {

			View view = LayoutInflater.from(this).inflate(R.layout.photo_item, null);

			view.setLayoutParams(new AbsListView.LayoutParams(
					(int) Contribute_activity.itemSizeBase - 3,
					(int) Contribute_activity.itemSizeBase - 3));
			ImageView imageView = (ImageView) view.findViewById(R.id.img_item);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(
					(int) Contribute_activity.itemSizeBase - 10,
					(int) Contribute_activity.itemSizeBase - 10));

			String realPath = entry.getKey();
			view.setTag(realPath);

			String value = entry.getValue();
			Bitmap bitmap = BitmapHelper.decodeSampled(value,
					100, 100);

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			addLayout.addView(view);
			view.setOnClickListener(new SelectedPhotoClickListener(this, realPath));

		}
	}

	public static RemindManager getPhotoStore(Phone_photo photo) {
		return photo.photoStore;
	}

	public static TextView getSizeText(Phone_photo photo) {
		return photo.sizeText;
	}

	public static ArrayList getDataPaths(Phone_photo photo) {
		return photo.dataPaths;
	}

	public static float getItemWidth(Phone_photo photo) {
		return photo.itemWidth;
	}

	public static GridView getGridView(Phone_photo photo) {
		return photo.gridView;
	}

	public static PhonePhotoAdapter getAdapter(Phone_photo photo) {
		return photo.adapter;
	}

	private void initViews() {

		addLayout = (LinearLayout) findViewById(R.id.LinearLayout_add);
		gridView = (GridView) findViewById(R.id.grd);
		completeButton = (ImageView) findViewById(R.id.complete);
		sizeText = (TextView) findViewById(R.id.img_size);
		backButton = (ImageView) findViewById(R.id.img_back); // 返回按钮
	}

	/**
	 * Built with the instance, so it already exists when onCreate starts the scan thread.
	 */
	public Handler handler = new PhonePhotoHandler(Phone_photo.this);

	private void loadData() {
		// The display width and columnCount are both int, so itemWidth is their integer quotient:
		// 1080/4 and 1081/4 both give 270.
		Intent intent = getIntent();
		dataPaths = intent.getStringArrayListExtra("data");
		// 获取屏幕信息
		display = getWindowManager().getDefaultDisplay();
		// 计算出item的宽度
		itemWidth = display.getWidth() / columnCount;
		selectedPaths = new ArrayList<String>();
		tempList = new ArrayList<String>();
		photoStore = RemindManager.getInstance();
		Map<String, String> map = photoStore.getMap(7);
		// The copy constructor copies the entries, so removing the key below leaves the store's
		// own map untouched. Iteration follows the store map's order.
		albumMap = new LinkedHashMap<String, String>(map);
		albumMap.remove("草稿内容");
		resolver = getContentResolver();
		imageItems = new ArrayList<HashMap<String, String>>();

		// The scan thread starts before showPhotos, so it runs alongside the layout being filled
		// on the UI thread.
		startScanThread();
		showPhotos(albumMap);

	}

	private void bindListeners() {
		backButton.setOnClickListener(new PhonePhotoBackListener(this));
		gridView.setOnItemClickListener(new PhonePhotoGridClickListener(this));
		gridView.setOnScrollListener(new PhonePhotoScrollListener(this));
		completeButton.setOnClickListener(new PhonePhotoCompleteListener(this));

	}

	/**
	 * Returns the external storage directory, or null after the toast when media is not mounted;
	 * loadData runs only in the mounted case.
	 */
	private String initStoragePath() {
		String baseDir = null;
		// 初始化存储路径
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			baseDir = Environment.getExternalStorageDirectory().toString();
			loadData();
		} else {
			// The data is left unloaded in this branch, but listeners are still bound.
			Toast.makeText(this, "未检出存储卡", Toast.LENGTH_SHORT).show();
		}
		return baseDir;
	}

	private void startScanThread() {
		new PhonePhotoScanThread(Phone_photo.this).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_photo);
		initViews();
		initStoragePath();
		bindListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
