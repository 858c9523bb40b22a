/*
 * Shows a full-window introduction of image resources in a ViewPager, with a row of page dots
 * centered at the bottom. onCreate reads the display options and image ids from intent extras,
 * then builds the layout, the dots and the page listener in that order, since each step uses views
 * the one before created. A click advances one page, and the back key can be swallowed so the
 * guide cannot be left that way. Static accessors expose the pager, the ids, the back flag and dot
 * selection to other classes.
 */
package com.zenravio.joke;

import android.app.Activity;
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

import unnamed.GuideAdapter;
import unnamed.GuidePageListener;

/**
 * 自定义guide
 */
public class Guide extends Activity implements View.OnClickListener {

    private ViewPager pager;
    /**
     * Replaced in onCreate by the "noBack" extra, which also defaults to true.
     */
    private boolean blockBack = true;
    /**
     * Resource ids of the pages, from the "imageIds" extra; the number of dots is taken from its
     * length.
     */
    private int[] imageIds;
    private boolean noPadding = false;

    private LinearLayout dotsContainer;
    /**
     * The dot currently drawn as selected, or null when none is.
     */
    private ImageView currentDot;

    private void initLayout() {
        RelativeLayout content = new RelativeLayout(this);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(contentParams);
        content.setBackgroundColor(Color.TRANSPARENT);

        // The root becomes the content view first; the pager fills it, and the dots container is
        // drawn over the pager because it is added afterwards.
        setContentView(content);
        pager = new ViewPager(this);
        ViewGroup.LayoutParams pagerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(pagerParams);
        GuideAdapter adapter = new GuideAdapter(this);
        pager.setAdapter(adapter);
        pager.setBackgroundColor(Color.TRANSPARENT);
        content.addView(pager);

        dotsContainer = new LinearLayout(this);
        RelativeLayout.LayoutParams dotsContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dotsContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        dotsContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        dotsContainer.setLayoutParams(dotsContainerParams);
        // Only the bottom edge is padded, lifting the dots 10 dp above the screen edge.
        dotsContainer.setPadding(0, 0, 0, dpToPx(10));
        content.addView(dotsContainer);

    }

    private void selectDot(int position) {
        // A position past the last dot drops the reference without deselecting the old dot, so
        // that dot stays drawn as selected; a negative position only deselects the current one.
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

    /**
     * The input is in dp; e.g. 10 at density 2.0 gives 20 px.
     */
    private int dpToPx(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    private void initListeners() {
        pager.setOnPageChangeListener(new GuidePageListener(this));
    }

    private void initDots() {
        final int count = imageIds.length;
        // One page or none gets no dots, so later selectDot calls see zero children and only clear
        // currentDot.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not converted through dpToPx.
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed on both press and release while blockBack is set; every other key goes
        // on to normal dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (blockBack) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is the default when the extra is absent, and the flag is set before
        // initLayout sets the content view.
        boolean fullScreen = getIntent().getBooleanExtra("fullScreen", true);
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        blockBack = getIntent().getBooleanExtra("noBack", true);
        imageIds = getIntent().getIntArrayExtra("imageIds");
        noPadding = getIntent().getBooleanExtra("noPadding", false);
        initLayout();
        initDots();
        initListeners();
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public static ViewPager getPager(Guide ac) {
        return ac.pager;
    }

    public static void selectDot(Guide ac, int position) {
        ac.selectDot(position);
    }

    public static int[] getImageIds(Guide ac) {
        return ac.imageIds;
    }

    public static boolean isBlockBack(Guide ac) {
        return ac.blockBack;
    }
}
