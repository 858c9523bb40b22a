/*
 * Sets up a four-column image grid screen for picking faces. onCreate inflates the layout and
 * looks up the views, then, only when external storage is mounted, initialises the data and starts
 * a background load thread, and finally attaches the listeners. The helper classes (handler,
 * adapter, listeners, load thread) are given this activity and reach its private state through the
 * static accessor methods. Selection results live in static fields shared across instances.
 */
package com.zenravio.joke.contribute;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AddfaceBackClickListener;
import unnamed.AddfaceCompleteClickListener;
import unnamed.AddfaceGridAdapter;
import unnamed.AddfaceHandler;
import unnamed.AddfaceItemClickListener;
import unnamed.AddfaceLoadThread;
import unnamed.AddfaceScrollListener;

/**
 * 创建表情页面或修改表情
 */
public class Addface extends BaseActivity {
    /**
     * These static fields are shared by every instance and outlive the activity; initData replaces
     * selectedFaces and faceMap but leaves selectedFace, isSelectMode and isComplete as they were.
     */
    public static String selectedFace;
    public static boolean isSelectMode = false;
    public static boolean isComplete = false;
    public static List<String> selectedFaces;
    private ImageView backButton;
    private ImageView completeButton;
    private TextView imgSizeText;
    /**
     * 全部图片地址
     */
    private List<String> pathList;
    // 表情自定义gridview
    private GridView gridView;
    private AddfaceGridAdapter adapter;
    private final String assetDirName = "images";
    private AssetManager assetManager;
    private List<String> assetImages;
    private LinearLayout addLayout;
    private ContentResolver contentResolver;
    private float itemWidth;
    private int columnCount = 4;
    private Display display;
    /**
     * Built during field initialisation, before onCreate runs, and public so the helper classes
     * holding this activity can use it.
     */
    public Handler handler = new AddfaceHandler(this);

    private List<HashMap<String, String>> imageItems;

    public static HashMap<String, String> faceMap;
    private String currentPath;

    /**
     * The static accessors take the activity as an argument so the helper classes can read and
     * write its private fields; the two setters return the value they store.
     */
    public static String setCurrentPath(Addface addface, String currentPath) {
        addface.currentPath = currentPath;
        return currentPath;
    }

    public static List getAssetImages(Addface addface) {
        return addface.assetImages;
    }

    public static AddfaceGridAdapter setAdapter(Addface addface, AddfaceGridAdapter adapter) {
        addface.adapter = adapter;
        return adapter;
    }

    public static String getCurrentPath(Addface addface) {
        return addface.currentPath;
    }

    public static float getItemWidth(Addface addface) {
        return addface.itemWidth;
    }

    public static GridView getGridView(Addface addface) {
        return addface.gridView;
    }

    public static AddfaceGridAdapter getAdapter(Addface addface) {
        return addface.adapter;
    }

    /***
     * 初始化控件
     */
    private void initViews() {
        addLayout = (LinearLayout) findViewById(R.id.LinearLayout_add);
        gridView = (GridView) findViewById(R.id.grd);
        completeButton = (ImageView) findViewById(R.id.complete);
        imgSizeText = (TextView) findViewById(R.id.img_size);
        backButton = (ImageView) findViewById(R.id.img_back);
    }

    /***
     * 初始化数据
     */
    private void initData() {
        assetManager = getAssets();
        try {
            // If listing the asset folder throws, the exception is only printed and assetImages
            // stays null, which getAssetImages then returns.
            assetImages = Arrays.asList(assetManager.list(assetDirName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        getIntent();
        display = getWindowManager().getDefaultDisplay();
        // The division is done on ints before the result becomes a float, so a 1080-pixel display
        // gives 1080/4 = 270, and a 1081-pixel display also gives 270; leftover pixels are
        // dropped.
        itemWidth = display.getWidth() / columnCount;

        // New collections are created on each call, replacing whatever the static selectedFaces
        // and faceMap held from an earlier instance.
        selectedFaces = new ArrayList<>();
        pathList = new ArrayList<>();
        faceMap = new HashMap<>();
        contentResolver = getContentResolver();
        imageItems = new ArrayList<>();
        // Loading starts last, so the thread sees every field assigned above.
        startLoading();
    }

    /***
     * 初始化监听事件
     */
    private void setListeners() {
        backButton.setOnClickListener(new AddfaceBackClickListener(this));
        gridView.setOnItemClickListener(new AddfaceItemClickListener(this));
        gridView.setOnScrollListener(new AddfaceScrollListener(this));
        completeButton.setOnClickListener(new AddfaceCompleteClickListener(this));
    }

    /**
     * 获取sdcard路径
     */
    private String getSdcardPath() {
        String root = null;
        // Returns the storage root path, or null after a toast when the state is anything other
        // than mounted; in that case initData is skipped, so the lists stay null and no load
        // thread starts.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            initData();
            root = sdcardDir.toString();
        } else {
            Toast.makeText(this, "未检出存储卡", Toast.LENGTH_SHORT).show();
        }

        return root;
    }

    private void startLoading() {
        new AddfaceLoadThread(this).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.addface);
        initViews();
        getSdcardPath();
        // setListeners uses the buttons and grid directly, so it has to follow initViews, or it
        // would throw a NullPointerException.
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
