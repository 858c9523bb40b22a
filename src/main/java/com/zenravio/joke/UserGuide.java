/*
 * Shows user-guide pages, held as bitmaps in BindAppService.guideBitmaps, in a ViewPager with a
 * row of page dots at the bottom. onCreate reads the display options from intent extras and takes
 * the bitmap list. It then builds the layout, the dots and the page listener in that order, each
 * using views made by the step before. A click advances one page and the back key can be
 * swallowed. When back was blocked, destroying the activity records through ConfigHelper that the
 * guide was shown. Static accessors expose the pager, the list, the padding and finished flags and
 * dot selection to other classes.
 */
package com.zenravio.joke;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenravio.joke.bindApp.BindAppService;

import java.util.ArrayList;

import unnamed.ConfigHelper;
import unnamed.PrefKeys;
import unnamed.UiUtil;
import unnamed.UserGuideAdapter;
import unnamed.UserGuidePageListener;

/**
 * 用户指南
 *
 */
public class UserGuide extends Activity implements View.OnClickListener {

    private ViewPager pager;
    /**
     * Replaced in onCreate by the "noBack" extra, which also defaults to true; it also decides
     * whether onDestroy records the guide as shown.
     */
    private boolean blockBack = true;
    /**
     * The same list object as the static service field, not a copy; its size fixes the number of
     * dots.
     */
    private ArrayList<Bitmap> images;
    private boolean noPadding = false;

    private LinearLayout dotsContainer;
    private ImageView currentDot;
    /**
     * Starts false and changes only through setGuideFinished.
     */
    private boolean guideFinished = false;
    /**
     * Opened in onCreate on the loading preferences file.
     */
    SharedPreferences prefs;

    private void initLayout() {
        RelativeLayout content = new RelativeLayout(this);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(contentParams);
        content.setBackgroundColor(Color.TRANSPARENT);

        setContentView(content);
        pager = new ViewPager(this);
        ViewGroup.LayoutParams pagerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(pagerParams);
        UserGuideAdapter adapter = new UserGuideAdapter(this);
        pager.setAdapter(adapter);
        pager.setBackgroundColor(Color.TRANSPARENT);
        content.addView(pager);

        dotsContainer = new LinearLayout(this);
        RelativeLayout.LayoutParams dotsContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dotsContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        dotsContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        dotsContainer.setLayoutParams(dotsContainerParams);
        // Only the bottom edge is padded, lifting the dots 10 dp above the screen edge.
        dotsContainer.setPadding(0, 0, 0, UiUtil.dpToPx(this, 10));
        content.addView(dotsContainer);

    }

    private void selectDot(int position) {
        // A position past the last dot drops the reference without deselecting the old dot; a
        // negative position only deselects the current one.
        if (position >= dotsContainer.getChildCount()) {
            currentDot = null;
            return;
        }
        if (currentDot != null) {
            currentDot.setSelected(false);
        }
        if (position >= 0) {
            currentDot = (ImageView) dotsContainer.getChildAt(position);
            currentDot.setSelected(true);
        }
    }

    private void initListeners() {
        pager.setOnPageChangeListener(new UserGuidePageListener(this));
    }

    private void initDots() {
        final int count = images.size();
        // Fewer than two bitmaps gives no dots, so selectDot later sees zero children and only
        // clears currentDot.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dotParams.leftMargin = 5;
                dotParams.rightMargin = 5;
                ImageView dot = new ImageView(this);
                dot.setLayoutParams(dotParams);
                dot.setBackgroundResource(R.drawable.gallery_mark_selector);
                dotsContainer.addView(dot);
            }
            selectDot(0);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            // Back is swallowed on both press and release while blockBack is set.
            if (blockBack) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences(PrefKeys.LOADING_PREFS, MODE_PRIVATE);
        boolean fullScreen = getIntent().getBooleanExtra("fullScreen", true);
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        blockBack = getIntent().getBooleanExtra("noBack", true);
        // The service list must be non-null by now, since initDots reads its size straight away.
        images = BindAppService.guideBitmaps;
        noPadding = getIntent().getBooleanExtra("noPadding", false);
        initLayout();
        initDots();
        initListeners();
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guide is marked as shown only when it was opened with back blocked (the default);
        // with "noBack" false, closing records nothing.
        if (blockBack) {
            ConfigHelper.setGuideShown(this, true);
        }
    }

    public static ViewPager getPager(UserGuide ac) {
        return ac.pager;
    }

    public static void selectDot(UserGuide ac, int position) {
        ac.selectDot(position);
    }

    public static ArrayList getImages(UserGuide ac) {
        return ac.images;
    }

    public static boolean isNoPadding(UserGuide ac) {
        return ac.noPadding;
    }
    
    /**
     * Returns the value it was given, like the other setters here.
     */
    public static boolean setGuideFinished(final UserGuide ac, boolean finished) {
        ac.guideFinished = finished;
        return finished;
    }

    public static boolean isGuideFinished(UserGuide ac) {
        return ac.guideFinished;
    }
}
