/*
 * Lists image folders found on storage. onCreate looks up views, records this activity in
 * currentActivity and starts PhotoScanThread; scanFrom and addItemFrom expose the private scan and
 * row-building methods to helpers. scanDirectory walks folders recursively and collects files with
 * a JPEG, JPG, PNG or GIF extension. For each non-empty folder it frames the first image as an
 * icon and posts the AlbumInfo to the handler as message 0. addItemView adds one clickable row per
 * album.
 */
package com.zenravio.joke.contribute;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.LinkedList;

import unnamed.AlbumClickListener;
import unnamed.AlbumInfo;
import unnamed.Logger;
import unnamed.PhotoBackListener;
import unnamed.PhotoHandler;
import unnamed.PhotoScanThread;

public class Photo extends BaseActivity {
	public static Activity currentActivity;
	/**
	 * Compared with file paths by exact string equality, so only this exact spelling is skipped.
	 */
	private final String thumbnailDir = "/mnt/sdcard/DCIM/.thumbnails";
	/**
	 * Static, so it sums counts over every scan and every instance; nothing here resets it.
	 */
	private static int imageCount = 0;
	private RelativeLayout leftLayout;
	private TextView titleText;
	private LayoutInflater inflater;
	private LinearLayout listLayout;
	private static final String TAG = Photo.class.getSimpleName();

	// Frames the bitmap, stacks rotated copies and also writes the result to /sdcard/12.png
	private Bitmap makeFramedBitmap(final Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap rotated = null;
		try {
			// Adds a 2-pixel white border on each side: a 100×80 image becomes 104×84.
			final int FRAME_SIZE = 2;
			final int FRAME_COLOR = Color.WHITE;
			Bitmap bmpWithFrame = Bitmap.createBitmap(bitmap.getWidth()
					+ (FRAME_SIZE * 2), bitmap.getHeight() + (FRAME_SIZE * 2),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmpWithFrame);
			Paint paint = new Paint();
			paint.setColor(FRAME_COLOR);
			canvas.drawRect(0, 0, bitmap.getWidth() + (FRAME_SIZE * 2),
					bitmap.getHeight() + (FRAME_SIZE * 2), paint);
			canvas.drawBitmap(bitmap, FRAME_SIZE, FRAME_SIZE, new Paint());
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			Matrix m = new Matrix();
			m.setRotate(8);
			// Turning enlarges the bounds, so this copy is bigger than the framed image. It is the
			// canvas for the stacked copies and the return value. Because it exists before the
			// file write, a failed write still returns it; a failure before this line returns
			// null.
			rotated = Bitmap.createBitmap(bmpWithFrame, 0, 0,
					bmpWithFrame.getWidth(), bmpWithFrame.getHeight(), m, true);
			m.setRotate(5);
			Bitmap bmpWithFrame2 = Bitmap.createBitmap(bmpWithFrame, 0, 0,
					bmpWithFrame.getWidth(), bmpWithFrame.getHeight(), m, true);
			Canvas canvas2 = new Canvas(rotated);
			canvas2.drawBitmap(bmpWithFrame2, 0, 0, new Paint());
			canvas2.drawBitmap(bmpWithFrame, 0, 4, new Paint());
			canvas2.drawBitmap(bmpWithFrame, 0, 10, new Paint());
			canvas2.save(Canvas.ALL_SAVE_FLAG);
			canvas2.restore();
			File outputFile = new File("/sdcard/12.png");
			outputFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(outputFile);
			rotated
					.compress(Bitmap.CompressFormat.PNG, 85, fOut);
			fOut.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotated;

	}

	private Handler handler = new PhotoHandler(this);

	public static void scanFrom(Photo photo, String path) {
		photo.scanDirectory(path);
	}

	public static void addItemFrom(Photo photo, AlbumInfo album) {
		photo.addItemView(album);
	}

	private void addItemView(AlbumInfo album) {
		View view = inflater.inflate(R.layout.list_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		imageView.setImageDrawable(album.icon);
		// A folder /x/Camera with 3 images shows as Camera(3), and the album becomes the tag the
		// click listener receives.
		File file = new File(album.path);
		TextView nameText = (TextView) view.findViewById(R.id.name);
		nameText.setText(file.getName() + "(" + album.count + ")");
		TextView pathText = (TextView) view.findViewById(R.id.path);
		pathText.setText(album.path);

		view.setTag(album);
		view.setOnClickListener(new AlbumClickListener(this));
		listLayout.addView(view);

	}

	private void scanDirectory(String path) {

		// listFiles gives null for a non-directory or unreadable path, which leaves the album
		// empty, so nothing is posted.
		File[] files = new File(path).listFiles();
		AlbumInfo album = new AlbumInfo();
		album.path = path;
		if (files != null) {
			for (File file : files) {
				// A folder is descended into unless it is the thumbnail folder or its full path
				// contains a dot anywhere. A skipped folder falls through to the name check like a
				// file.
				if (file.isDirectory()
						&& !file.getPath().equals(thumbnailDir)
						&& !file.getPath().contains(".")) {
					scanDirectory(file.getPath());
				} else {
					String filename = file.getName();

					if (filename.indexOf(".") > -1) {
						// Takes the text after the last dot, upper-cased: photo.Jpeg gives JPEG
						// and matches, a.tar.gz gives GZ and does not, and a name ending in a dot
						// gives an empty suffix.
						String suffix = filename
								.substring(
										filename.lastIndexOf(".") + 1,
										filename.length())
										.toUpperCase();
						if (getImageSuffixes().contains(suffix)) {
							album.imagePaths.add(file.getPath());
						}
					}
				}
			}
		}

		if (!album.imagePaths.isEmpty()) {
			try {
				album.count = album.imagePaths.size();
				imageCount += album.count;

				String iconPath = album.imagePaths.get(0);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The decoder rounds sample sizes down to a power of two, so 7 acts as 4: a
				// 4000×3000 image decodes at about 1000×750.
				options.inSampleSize = 7;
				Bitmap bitmap = BitmapFactory.decodeFile(iconPath, options);
				album.icon = new BitmapDrawable(makeFramedBitmap(bitmap));
				// Subfolders were already scanned in the loop, so their albums are posted before
				// this folder's.
				Message message = new Message();
				message.what = 0;
				message.obj = album;
				handler.sendMessage(message);

				bitmap = makeFramedBitmap(bitmap);
			} catch (OutOfMemoryError e) {
				Logger.log(TAG, "out of memory error");
				System.gc();
			}
		}
	}

	private void initViews() {
		leftLayout = (RelativeLayout) findViewById(R.id.relate_left);
		titleText = (TextView) findViewById(R.id.text_centent_top);
		titleText.setText("图片图库");
		listLayout = (LinearLayout) findViewById(R.id.data);
		currentActivity = this;
	}

	private void bindListeners() {
		leftLayout.setOnClickListener(new PhotoBackListener(this));
	}

	private LinkedList<String> getImageSuffixes() {
		LinkedList<String> list = new LinkedList<String>();
		list.add("JPEG");
		list.add("JPG");
		list.add("PNG");
		list.add("GIF");
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		initViews();
		inflater = LayoutInflater.from(this);
		new PhotoScanThread(this, null).start();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static reference goes with the screen, so it does not keep a destroyed one alive.
		if (currentActivity == this)
			currentActivity = null;
	}

}
