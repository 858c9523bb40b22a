/*
 * Shows cartoons in a full-screen pager, taking the list from the "list" extra and the starting
 * page from the "pos" extra. onCreate must run initViews before initData, because initData sets
 * the adapter on the pager that initViews found, and initListeners comes last. Listener and task
 * classes reach private state through the static accessors at the bottom, and loadMore uses the
 * loading and canLoadMore flags to let only one load task run at a time.
 */
package com.zenravio.joke.cartoon;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.CartoonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityResultDispatcher;
import unnamed.AppDataManager;
import unnamed.CartoonLoadTask;
import unnamed.CartoonPagerAdapter;
import unnamed.LeftClickListener;
import unnamed.PageChangeListener;
import unnamed.PageView;
import unnamed.RightClickListener;

public class Details_cartoon extends BaseActivity {
    private ViewPager viewPager;
    private TextView titleText;
    private ImageView shareIcon;

    private RelativeLayout rightLayout;
    private RelativeLayout leftLayout;
    private ProgressDialog progressDialog;

    private AppDataManager cartoonRepository;

    private int position;
    private boolean loading;
    private CartoonPagerAdapter pagerAdapter;
    private ArrayList<CartoonInfo> cartoons;

    /**
     * Integer-keyed page views, exposed only through getPageViews for other classes to fill and
     * read.
     */
    private Map<Integer, PageView> pageViews = new HashMap<Integer, PageView>();

    private boolean canLoadMore = true;
    private boolean initialized = false;
    private boolean dataLoaded = false;

    private ArrayList<CartoonInfo> loadCartoons(int direction, int num) {
        // Sends direction and count as strings, with "0" fixed as the middle argument.
        return cartoonRepository.loadCartoonList(direction + "", "0", num + "");
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.image_viewpager);
        shareIcon = (ImageView) findViewById(R.id.img_right_img);
        shareIcon.setBackgroundResource(R.drawable.share_icon);

        titleText = (TextView) findViewById(R.id.text_centent_top);
        titleText.setText("冷先森漫画");

        rightLayout = ((RelativeLayout) findViewById(R.id.rel_right));
        leftLayout = ((RelativeLayout) findViewById(R.id.rel_left));
    }

    private void initData() {
        cartoonRepository = AppDataManager.getInstance();
        this.position = getIntent().getIntExtra("pos", 0);
        this.cartoons = (ArrayList<CartoonInfo>) getIntent().getSerializableExtra("list");

        // A missing or empty list shows a failure toast and leaves the adapter unset and
        // dataLoaded false, which callers can check through isDataLoaded.
        if ((cartoons != null) && (cartoons.size() > 0)) {
            int startPosition = this.position;
            // The saved start page is used only for the jump below, and position goes back to 0.
            this.position = 0;
            this.pagerAdapter = new CartoonPagerAdapter(this, getSupportFragmentManager(), this.cartoons);
            this.viewPager.setAdapter(this.pagerAdapter);
            // Passing false jumps straight to the start page without a scroll animation.
            this.viewPager.setCurrentItem(startPosition, false);
            dataLoaded = true;
        } else {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadMore() {
        // Skips while a load is running or when more loading is turned off; both flags are changed
        // from outside only through setLoading and setCanLoadMore.
        if ((loading) || (!canLoadMore)) {
            return;
        }
        canLoadMore = true;
        new CartoonLoadTask(this).executeTask(new Void[0]);
    }

    private void initListeners() {
        this.leftLayout.setOnClickListener(new LeftClickListener(this));
        this.rightLayout.setOnClickListener(new RightClickListener(this));
        this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The main listener is one-shot and cleared after it fires, while the fallback listener
        // stays and gets every result.
        if (ActivityResultDispatcher.listener != null) {
            ActivityResultDispatcher.listener.onActivityResult(requestCode, resultCode, data);
            ActivityResultDispatcher.listener = null;
        }

        if (ActivityResultDispatcher.fallbackListener != null) {
            ActivityResultDispatcher.fallbackListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail);

        initViews();
        initData();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        finish();
        // Called right after finish so the slide animation applies to this exit.
        overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
        return true;
    }

    @Override
    protected void onPause() {
        if (this.progressDialog != null) {
            // Dismissing here keeps the dialog's window from leaking if the activity leaves the
            // screen while it is showing.
            this.progressDialog.dismiss();
        }
        super.onPause();
    }

    public static ArrayList getCartoons(Details_cartoon details) {
        return details.cartoons;
    }

    public static ArrayList loadCartoons(Details_cartoon details, int direction, int num) {
        return details.loadCartoons(direction, num);
    }

    public static boolean setLoading(Details_cartoon details, boolean loading) {
        return details.loading = loading;
    }

    public static int getPosition(Details_cartoon details) {
        return details.position;
    }

    public static boolean setCanLoadMore(Details_cartoon details, boolean canLoadMore) {
        return details.canLoadMore = canLoadMore;
    }

    public static CartoonPagerAdapter getPagerAdapter(Details_cartoon details) {
        return details.pagerAdapter;
    }

    public static boolean isDataLoaded(Details_cartoon details) {
        return details.dataLoaded;
    }

    public static ViewPager getViewPager(Details_cartoon details) {
        return details.viewPager;
    }

    public static void triggerLoadMore(Details_cartoon details) {
        details.loadMore();
    }

    public static Map getPageViews(Details_cartoon details) {
        return details.pageViews;
    }
}
