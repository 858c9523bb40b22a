/*
 * Shows one joke fetched by the "jid" extra. onCreate inflates the layout and wires views and
 * listeners. It then shows the progress bar, hides the no-network view and runs DetailLoadTask.
 * The static accessors let that task, OneDetailLoadThread and the click listeners store the
 * fetched JokeListInfo and reach the progress, no-network and collect views. Back starts
 * DesktopActivity when the screen was launched with "onstart" true; otherwise it finishes with a
 * slide.
 */
package com.zenravio.joke.newjoke;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.JokeListInfo;

import unnamed.JokeDetailHelper;
import unnamed.AppDataManager;
import unnamed.ActivityResultDispatcher;
import unnamed.PrefKeys;
import unnamed.DetailLoadTask;
import unnamed.OneDetailCommentClickListener;
import unnamed.OneDetailBackClickListener;
import unnamed.OneDetailCollectClickListener;
import unnamed.OneDetailShareClickListener;
import unnamed.OneDetailLoadThread;

public class ImageOneDetailActivity extends BaseActivity {
    /**
     * Starts as "0" but is overwritten in onCreate by the "jid" extra, which is null when the
     * extra is absent.
     */
    public String jid = "0";
    public String defaultValue = "0";
    private RelativeLayout leftLayout;
    private LinearLayout collectLayout;
    private LinearLayout shareLayout;
    private Button editCommentButton;
    private AppDataManager dataManager;
    /**
     * These action strings match those in ImageDetailActivity, so their receivers get broadcasts
     * from either screen.
     */
    public static String newJokeAction = "setBroad_newjoke";
    public static String noAction = "setBroad_no";
    public static String rankAction = "setBroad_rank";
    public static String positionAction = "setBroad_position";
    public static String noPositionAction = "setbroad_no_position";
    public static String rankPositionAction = "setBroad_rnak_position";
    private SharedPreferences prefs;
    private JokeDetailHelper helper = new JokeDetailHelper();
    /**
     * Stays null until setJokeDetail is called from outside this class.
     */
    private JokeListInfo jokeDetail;
    /**
     * Read from the "onstart" extra; it decides where Back leads.
     */
    private boolean startedFromStart = false;
    private ImageView collectImage;
    private ProgressBar progressBar;
    private View noNetView;


    /**
     * Must run after setContentView, since each lookup needs the inflated layout.
     */
    public void initViews() {
        leftLayout = (RelativeLayout) findViewById(R.id.relate_left);
        collectLayout = (LinearLayout) findViewById(R.id.detail_page_collect);
        shareLayout = (LinearLayout) findViewById(R.id.detail_page_share);
        collectImage = (ImageView) findViewById(R.id.collect_img_opposite);
        editCommentButton = (Button) findViewById(R.id.detail_page_edit_comment);
        progressBar = (ProgressBar)findViewById(R.id.rank_list_pb_load);
        noNetView = findViewById(R.id.nonet_group_ll);
    }

    public void initListeners() {
        editCommentButton.setOnClickListener(new OneDetailCommentClickListener(this));
        leftLayout.setOnClickListener(new OneDetailBackClickListener(this));
        collectLayout.setOnClickListener(new OneDetailCollectClickListener(this));
        shareLayout.setOnClickListener(new OneDetailShareClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the primary handler is tried here, with no secondary fallback; dispatch always runs
        // afterwards.
        if (ActivityResultDispatcher.primaryHandler != null) {
            ActivityResultDispatcher.primaryHandler.onActivityResult(requestCode, resultCode, data);
        }

        ActivityResultDispatcher.dispatch(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joke_detai_one);

        // Preferences are loaded before the views and listeners are set up, so getPrefs is already
        // set when the listeners are created.
        prefs = this.getSharedPreferences(PrefKeys.MAIN_PREFS, MODE_PRIVATE);

        initViews();
        initListeners();

        dataManager = AppDataManager.getInstance();
        jid = getIntent().getStringExtra("jid");
        startedFromStart = getIntent().getBooleanExtra("onstart", false);

        // The progress bar is shown and the no-network view hidden before the load task starts.
        progressBar.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        // The task takes no arguments, so an empty Void array is passed.
        new DetailLoadTask(this).execute(new Void[0]);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed: it finishes the screen, and the slide transition is played only
        // when not returning to the desktop. Other keys, such as volume, go on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Starts the desktop screen before finishing this one; no slide transition is set on
            // this path.
            if (startedFromStart) {
                Intent intent = new Intent();
                intent.setClass(this, DesktopActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();

                overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static accessors expose private fields to the task, thread and listener classes; the setter
     * returns the value it stored.
     */
    public static AppDataManager getDataManager(ImageOneDetailActivity imageOneDetailActivity) {
        return imageOneDetailActivity.dataManager;
    }

    public static JokeListInfo setJokeDetail(ImageOneDetailActivity imageOneDetailActivity, JokeListInfo jokeDetail) {
        imageOneDetailActivity.jokeDetail = jokeDetail;
        return imageOneDetailActivity.jokeDetail;
    }

    public static void startLoad(ImageOneDetailActivity imageOneDetailActivity, String imgDirPath) {
        imageOneDetailActivity.loadInBackground(imgDirPath);
    }

    public static ProgressBar getProgressBar(ImageOneDetailActivity imageOneDetailActivity) {
        return imageOneDetailActivity.progressBar;
    }

    /**
     * Each call starts a new OneDetailLoadThread with the given image directory path.
     */
    private void loadInBackground(String imgDirPath) {
        new OneDetailLoadThread(this, imgDirPath).start();
    }

    public static JokeListInfo getJokeDetail(ImageOneDetailActivity imageOneDetailActivity) {
        return imageOneDetailActivity.jokeDetail;
    }

    public static View getNoNetView(ImageOneDetailActivity imageOneDetailActivity) {
        return imageOneDetailActivity.noNetView;
    }

    public static SharedPreferences getPrefs(ImageOneDetailActivity imageOneDetailActivity) {
        return imageOneDetailActivity.prefs;
    }

    public static ImageView getCollectImage(ImageOneDetailActivity imageOneDetailActivity) {
        return imageOneDetailActivity.collectImage;
    }
    public static boolean isStartedFromStart(ImageOneDetailActivity imageOneDetailActivity) {
        return imageOneDetailActivity.startedFromStart;
    }

    public static JokeDetailHelper getHelper(ImageOneDetailActivity imageOneDetailActivity) {
        return imageOneDetailActivity.helper;
    }
}
