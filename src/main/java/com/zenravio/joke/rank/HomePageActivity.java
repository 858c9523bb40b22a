/*
 * Hosts the home joke list. onCreate reads the client id from the launching intent, registers two
 * broadcast receivers for actions defined by ImageDetailActivity, binds views and listeners, and
 * then starts a first-page load when the network is available. Loading runs on
 * FirstPageLoadThread, and refresh runs on RefreshThread. The static accessors give other classes
 * read and write access to private state such as the adapter, joke lists and load-more flag.
 */
package com.zenravio.joke.rank;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;

import java.util.ArrayList;

import unnamed.AppDataManager;
import unnamed.FirstPageLoadThread;
import unnamed.HomeActionReceiver;
import unnamed.HomeDataHandler;
import unnamed.HomeItemClickListener;
import unnamed.HomeJokeAdapter;
import unnamed.HomePositionReceiver;
import unnamed.HomeScrollListener;
import unnamed.IntentUtil;
import unnamed.LeftLayoutClickListener;
import unnamed.PageLoadHandler;
import unnamed.RefreshHandler;
import unnamed.RefreshThread;

public class HomePageActivity extends BaseActivity {
   
    private LayoutInflater inflater;
    private RelativeLayout leftLayout;
    private ListView listView;
    private ProgressBar loadProgress;
    /**
     * Page size and current page are kept as strings and exposed only through getters; the class
     * never reassigns them.
     */
    private String pageSize = "10";
    private String currentPage = "1";
    /**
     * Starts true and is reset to true by refresh; setLoadMoreEnabled can change it from outside.
     */
    private boolean loadMoreEnabled = true;
    private View footerView;
    /**
     * Static, so every instance shares it; each onCreate overwrites it with the intent's client_id
     * extra, which is null when the extra is absent.
     */
    public static String clientId = "0";
    private HomeJokeAdapter adapter;
    private ArrayList<JokeListInfo> newJokes;
    private ArrayList<JokeListInfo> jokes;
    private AppDataManager manager;
    /**
     * Public handlers created with a reference to this activity; refreshHandler is private and
     * reachable only through getRefreshHandler.
     */
    public Handler dataHandler = new HomeDataHandler(this);
    public Handler pageLoadHandler = new PageLoadHandler(this);
    private LinearLayout noNetLayout;
    private Handler refreshHandler = new RefreshHandler(this);
    private BroadcastReceiver positionReceiver;
    private BroadcastReceiver actionReceiver;

    /**
     * Static accessors take the activity as an argument; each setter returns the value it stored,
     * so a call can be used as an expression.
     */
    public static String getPageSize(HomePageActivity activity) {
        return activity.pageSize;
    }

    public static ArrayList setJokes(HomePageActivity activity, ArrayList jokes) {
        activity.jokes = jokes;
        return jokes;
    }

    public static HomeJokeAdapter setAdapter(HomePageActivity activity, HomeJokeAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static boolean setLoadMoreEnabled(HomePageActivity activity, boolean enabled) {
        activity.loadMoreEnabled = enabled;
        return enabled;
    }

    public static String getCurrentPage(HomePageActivity activity) {
        return activity.currentPage;
    }

    public static ArrayList setNewJokes(HomePageActivity activity, ArrayList newJokes) {
        activity.newJokes = newJokes;
        return newJokes;
    }

    public static AppDataManager getManager(HomePageActivity activity) {
        return activity.manager;
    }

    public static ArrayList getJokes(HomePageActivity activity) {
        return activity.jokes;
    }

    public static LinearLayout getNoNetLayout(HomePageActivity activity) {
        return activity.noNetLayout;
    }

    public static HomeJokeAdapter getAdapter(HomePageActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(HomePageActivity activity) {
        return activity.listView;
    }

    public static ProgressBar getLoadProgress(HomePageActivity activity) {
        return activity.loadProgress;
    }

    public static ArrayList getNewJokes(HomePageActivity activity) {
        return activity.newJokes;
    }

    public static View getFooterView(HomePageActivity activity) {
        return activity.footerView;
    }

    public static boolean isLoadMoreEnabled(HomePageActivity activity) {
        return activity.loadMoreEnabled;
    }

    public static Handler getRefreshHandler(HomePageActivity activity) {
        return activity.refreshHandler;
    }
    
    /**
     * Shows the progress bar and starts the load thread only when the network is available, and
     * otherwise does nothing; it reads loadProgress, so bindViews must run first.
     */
    void loadFirstPage() {

        if (IntentUtil.isNetworkAvailable(this)) {
            loadProgress.setVisibility(View.VISIBLE);
            new FirstPageLoadThread(this).start();
        }
    }
    
    public void refresh() {
        // The flag is reset before the network check, so load-more is re-enabled even when no
        // refresh starts.
        loadMoreEnabled = true;
        
        if (IntentUtil.isNetworkAvailable(this)) {
            // The footer row is shown before the refresh thread starts; footerView comes from
            // bindViews.
            footerView.setVisibility(View.VISIBLE);

            new RefreshThread(this).start();

        }
    }
    
    
    void bindViews() {

        leftLayout = (RelativeLayout) findViewById(R.id.homepage_rel_left);

        listView = (ListView) findViewById(R.id.home_listview);
        loadProgress = (ProgressBar) findViewById(R.id.homepage_pb_load);
        noNetLayout = (LinearLayout) findViewById(R.id.nonet_group_ll);

        // Needs inflater, which onCreate sets before bindViews; on older Android versions
        // addFooterView must come before setAdapter, and this class sets no adapter before this
        // point.
        footerView = inflater.inflate(R.layout.load_foot, null);
        listView.addFooterView(footerView);
    }

    void bindListeners() {

        // Runs after bindViews, since each listener is attached to a view found there.
        leftLayout.setOnClickListener(new LeftLayoutClickListener(this));

        listView.setOnItemClickListener(new HomeItemClickListener(this));

        listView.setOnScrollListener(new HomeScrollListener(this));
    }
    
    public void initActionReceiver(){
        actionReceiver  = new HomeActionReceiver(this);
    
    }
    
    public void initPositionReceiver(){
        positionReceiver  = new HomePositionReceiver(this);
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);

        clientId = getIntent().getStringExtra("client_id");

        manager = AppDataManager.getInstance();
        inflater = LayoutInflater.from(this);

        // ----registe receiver
        initActionReceiver();
        initPositionReceiver();
        // Both receivers must exist before they are registered; each filter matches one action
        // constant from ImageDetailActivity, and onDestroy unregisters the same two receivers.
        IntentFilter actionFilter = new IntentFilter(ImageDetailActivity.homeAction);
        registerReceiver(actionReceiver, actionFilter);
        IntentFilter positionFilter = new IntentFilter(ImageDetailActivity.homePositionAction);
        registerReceiver(positionReceiver, positionFilter);
        
        // Views are bound before listeners and before loadFirstPage, which touches loadProgress.
        bindViews();
        bindListeners();
        loadFirstPage();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
        unregisterReceiver(positionReceiver);
    }
}
