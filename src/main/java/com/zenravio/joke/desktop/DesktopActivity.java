/*
 * Runs the app's main screen. onCreate loads the two preference stores and builds the helpers and
 * three fragments. It then wraps the content frame in a SlidingMenu, shows the home fragment and
 * starts a remind-sync thread. Private state is exposed through the static accessors at the end,
 * each of which takes the activity as its first argument. onActivityResult passes every result to
 * a chain of static one-shot callbacks. onResume and onPause pair network monitor registration
 * with message 1 on the UI handler, and the badge methods switch remind badges on the menu views
 * and the current fragment.
 */
package com.zenravio.joke.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.bindApp.BindAppService;
import com.zenravio.joke.entity.MessageRemind;
import com.igexin.slavesdk.MessageManager;
import com.slidingmenu.lib.SlidingMenu;

import unnamed.ActivityResultDispatcher;
import unnamed.AppDataManager;
import unnamed.AppInitializer;
import unnamed.AppState;
import unnamed.BadgeHelper;
import unnamed.CommentFragment;
import unnamed.ConfigHelper;
import unnamed.FavoriteHelper;
import unnamed.HomeFragment;
import unnamed.ListController;
import unnamed.LogUtil;
import unnamed.MessageHelper;
import unnamed.NetworkMonitor;
import unnamed.PageCallback;
import unnamed.PollHandler;
import unnamed.PostListFragment;
import unnamed.PrefKeys;
import unnamed.PublishHelper;
import unnamed.RemindManager;
import unnamed.RemindSyncThread;
import unnamed.ShareHelper;
import unnamed.SideMenu;
import unnamed.SideMenuCallback;
import unnamed.TabCallback;
import unnamed.TaskCallback;
import unnamed.TaskRunner;
import unnamed.UiHandler;
import unnamed.UpdateCheckThread;

/**
 * Desktop activity.
 */
public class DesktopActivity extends BaseActivity {

    private static final String TAG = DesktopActivity.class.getSimpleName();

    /* BroadcastReceiver unregistered when the activity is destroyed */
    private BroadcastReceiver networkReceiver;

    /* Last time the user pressed the back key */
    private long lastBackPressTime = -1;

    /**
     * Built during field initialization, before onCreate runs, so it already exists when any
     * accessor or callback reaches it.
     */
    public Handler pollHandler = new PollHandler(this);

    /* Last time when this mActivity resumed */
    private long lastResumeTime = -1;

    /**
     * Gets message 1 from onResume, either at once or after the refresh interval; onPause removes
     * every pending message and runnable, so a delayed message never fires while the activity is
     * paused.
     */
    private Handler uiHandler = new UiHandler(this);

    /**
     * Only setListController assigns this, so it stays null until that is called.
     */
    private ListController listController;

    /* The container for page switch */
    public FrameLayout contentFrame;

    /* Sliding menu */
    public SlidingMenu slidingMenu;
    /**
     * Its view becomes the sliding menu's content and also holds publishView and commentView;
     * onDestroy calls destroy on it.
     */
    private SideMenu sideMenu;

    /* Fragment currently shown */
    private Fragment currentFragment;

    /* Main page */
    private HomeFragment homeFragment;

    /* Post list page */
    private PostListFragment postListFragment;

    /* Comment page */
    private CommentFragment commentFragment;

    // 程序包持久化数据保存器
    public SharedPreferences appPrefs;

    // 用户本地数据保存器
    public SharedPreferences userPrefs;

    /**
     * Built once in onCreate with this activity and handed out through the static getters below.
     */
    private MessageHelper messageHelper;
    private PublishHelper publishHelper;
    private ShareHelper shareHelper;
    private FavoriteHelper favoriteHelper;

    private AppDataManager dataManager;
    private NetworkMonitor networkMonitor;

    /**
     * Found inside the side menu's layout; the badge methods use them as anchors for the comment
     * and publish badges.
     */
    private TextView commentView;
    private TextView publishView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseActivity picks and applies the theme here, so this must run before setContentView or
        // the layout would inflate with the default theme.
        super.onCreate(savedInstanceState);

        MessageManager.getInstance().initialize(this.getApplicationContext());

        /* The instance of SharedPreferences for app package */
        this.appPrefs = getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE);

        /* The instance of SharedPreferences for user package */
        this.userPrefs = getSharedPreferences(PrefKeys.USER_PREFS, Context.MODE_PRIVATE);

        /* Prepare for saving data */
        this.dataManager = AppDataManager.getInstance();

        /* Monitor network */
        this.networkMonitor = new NetworkMonitor(this, null);

        // Created before the comment fragment so setSideMenu below can hand it over.
        this.sideMenu = new SideMenu(this);
        this.messageHelper = new MessageHelper(this);
        this.favoriteHelper = new FavoriteHelper(this);

        this.publishHelper = new PublishHelper(this);
        this.commentFragment = new CommentFragment(this, new TabCallback(this));
        this.postListFragment = new PostListFragment(this, new PageCallback(this));

        this.shareHelper = new ShareHelper(this);

        this.commentFragment.setSideMenu(this.sideMenu);

        this.homeFragment = new HomeFragment(this);

        setContentView(R.layout.desktop_frame);
        this.contentFrame = (FrameLayout) findViewById(R.id.desktop_frame);

        // customize the SlidingMenu
        this.slidingMenu = new SlidingMenu(this);
        this.slidingMenu.setMode(0);
        this.slidingMenu.setTouchModeAbove(1);
        // Density scaling turns dp into pixels, e.g. 15 dp at density 2.0 gives 30 px; the int
        // cast drops any fraction.
        this.slidingMenu.setShadowWidth((int) (15 * getResources().getDisplayMetrics().density));
        this.slidingMenu.setShadowDrawable(R.drawable.shadow);
        // Scaled the same way, e.g. 60 dp at density 1.5 gives 90 px.
        this.slidingMenu.setBehindOffset((int) (60 * getResources().getDisplayMetrics().density));
        this.slidingMenu.setFadeDegree(0.35f);
        // Attaches the menu behind the activity's content (1: the content slides); keep it after the
        // menu settings and before setMenu.
        this.slidingMenu.attachToActivity(this, 1);
        this.slidingMenu.setMenu(this.sideMenu.getView());


        // Taken from the side menu view, not the activity layout, because these text views live
        // inside the menu.
        publishView = (TextView) sideMenu.getView().findViewById(R.id.publish);
        commentView = (TextView) sideMenu.getView().findViewById(R.id.comment);

        // Must match the fragment placed by the transaction below, since the badge methods attach
        // badges to whatever this field points to.
        this.currentFragment = homeFragment;

        getSupportFragmentManager().beginTransaction().replace(R.id.desktop_frame, this.homeFragment).commit();

        // 绑定响应事件
        this.bindSideMenu();

        // 应用初始化器
        AppInitializer.init(this);


        /* 开启消息同步线程 */
        startRemindSync();
    }

    /**
     * Each non-null static callback gets the same result, whatever the requestCode, and is then
     * set to null so it fires once. The order is four holder callbacks, then the dispatcher, then
     * the remaining ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (ActivityResultDispatcher.pendingCallback != null) {
            ActivityResultDispatcher.pendingCallback.onActivityResult(requestCode, resultCode, data);
            ActivityResultDispatcher.pendingCallback = null;
        }

        if (PostListFragment.resultCallback != null) {
            PostListFragment.resultCallback.onActivityResult(requestCode, resultCode, data);
            PostListFragment.resultCallback = null;
        }

        if (CommentFragment.resultCallback != null) {
            CommentFragment.resultCallback.onActivityResult(requestCode, resultCode, data);
            CommentFragment.resultCallback = null;
        }

        if (PublishHelper.resultCallback != null) {
            PublishHelper.resultCallback.onActivityResult(requestCode, resultCode, data);
            PublishHelper.resultCallback = null;
        }

        // Runs after the first four one-shot callbacks have fired and been cleared, and before the
        // deferred, queued and extra ones.
        ActivityResultDispatcher.dispatch(requestCode, resultCode, data);

        if (ActivityResultDispatcher.deferredCallback != null) {
            ActivityResultDispatcher.deferredCallback.onActivityResult(requestCode, resultCode, data);
            ActivityResultDispatcher.deferredCallback = null;
        }
        if (ActivityResultDispatcher.queuedCallback != null) {
            ActivityResultDispatcher.queuedCallback.onActivityResult(requestCode, resultCode, data);
            ActivityResultDispatcher.queuedCallback = null;
        }
        if (ActivityResultDispatcher.extraCallback != null) {
            ActivityResultDispatcher.extraCallback.onActivityResult(requestCode, resultCode, data);
            ActivityResultDispatcher.extraCallback = null;
        }

        // Each Tencent handler gets the result and is then cleared; a null handler only produces a
        // debug log.
        if (PublishHelper.tencent != null) {
            PublishHelper.tencent.onActivityResult(requestCode, resultCode, data);
            PublishHelper.tencent = null;
        } else {
            LogUtil.debug("MyPublishFragment.mTencent_collect", "空");
        }
        if (PostListFragment.tencent != null) {
            PostListFragment.tencent.onActivityResult(requestCode, resultCode, data);
            PostListFragment.tencent = null;
        } else {
            LogUtil.debug("MyPublishFragment.mTencent_join", "空");
        }
        if (CommentFragment.extraCallback != null) {
            CommentFragment.extraCallback.onActivityResult(requestCode, resultCode, data);
            CommentFragment.extraCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Besides unregistering, this sets AppState.pendingUpdateCheck, so the next time a
        // DesktopActivity gains window focus it starts an update check.
        unregisterNetworkReceiver();

        this.sideMenu.destroy();

        // Started after teardown with the action "install" on BindAppService.
        startBindService();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;

        // Back is always consumed here, so the system default never finishes the activity;
        // handleBackPress alone decides.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                result = true;
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the register call in onResume so the monitor is active only while the
        // activity is in the foreground.
        NetworkMonitor.unregister(this.networkMonitor);

        /* Remove all messages and runnables */
        this.uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu key opens or closes the sliding menu; returning false keeps the options menu
        // from appearing.
        this.slidingMenu.toggle();

        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

        NetworkMonitor.register(this.networkMonitor);
        // shouldRefresh also records this resume time. With the default 5000 ms, a resume 8 s
        // after the last one sends message 1 at once, and a resume 3 s after waits 5 s. On the
        // first resume lastResumeTime is -1, so the refresh is immediate.
        if (shouldRefresh()) {
            uiHandler.sendEmptyMessage(1);
        } else {
            uiHandler.sendEmptyMessageDelayed(1, this.getRefreshInterval());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The flag is cleared before the thread starts, so one flag set leads to one check.
        if (hasFocus && AppState.pendingUpdateCheck) {
            AppState.pendingUpdateCheck = false;
            this.startUpdateCheck();
        }
    }

    private void startUpdateCheck() {
        new UpdateCheckThread(this).start();
    }

    private void startRemindSync() {

        // Created on the thread that calls this, which is the main thread from onCreate, so the
        // sync thread has a handler on that thread.
        Handler handler = new Handler();

        new RemindSyncThread(this, handler).start();
    }

    private void unregisterNetworkReceiver() {
        // Set before the null check, so the update-check flag is raised even if no receiver was
        // ever stored.
        AppState.pendingUpdateCheck = true;

        // networkReceiver is only set through setNetworkReceiver, so it may still be null here.
        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
        }
    }

    /**
     * Has a side effect: every call overwrites lastResumeTime, so calling it twice in a row makes
     * the second call return false.
     */
    private boolean shouldRefresh() {

        long currentTime = System.currentTimeMillis();
        long timeLapse = currentTime - this.lastResumeTime;

        // Update resume time
        this.lastResumeTime = System.currentTimeMillis();

        return timeLapse > this.getRefreshInterval();
    }

    private int getRefreshInterval() {

        int refreshInterval = ConfigHelper.getRefreshInterval(this);

        // A configured value of zero or less falls back to 5000 ms.
        return refreshInterval > 0 ? refreshInterval : 5000;
    }

    private void handleBackPress() {

        // elapsedRealtime keeps counting when the wall clock is changed, so the two-second window
        // cannot be skewed.
        long clickTime = SystemClock.elapsedRealtime();

        // lastBackPressTime starts at -1, so unless the device booted under two seconds ago the
        // first press shows the toast. A second press 1500 ms later finishes; one 2500 ms later
        // only resets the timer and shows the toast again.
        if (clickTime - lastBackPressTime < 2000) {
            /* Close the current mActivity */
            finish();
        } else {
            /* Record the last time when user pressed the back key */
            lastBackPressTime = clickTime;

            Toast.makeText(this, R.string.toast_click_again_to_exit, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 任务调度
     */
    private void scheduleTask() {
        TaskRunner.run(0, new TaskCallback(this));
    }

    /**
     * Turns off all six badges: fragment, comment tab, reply, publish menu, published and no-pass.
     */
    private void hideRemindBadges() {

        /* Remove badges attached to fragment */
        BadgeHelper.setFragmentBadge(this, this.currentFragment, false);

        /* Remove badges attached to tab */
        BadgeHelper.setCommentBadge(this, this.commentView, false);

        BadgeHelper.setReplyBadge(this, this.currentFragment, false);

        /* Remove badges attached to menu */
        BadgeHelper.setPublishBadge(this, this.publishView, false);

        BadgeHelper.setPublishedBadge(this, this.currentFragment, false);
        BadgeHelper.setNoPassBadge(this, this.currentFragment, false);
    }

    private void updateRemindBadges() {

        // A null remind leaves every badge as it was; nothing is shown or hidden.
        final MessageRemind remind = RemindManager.getInstance().getRemind();

        if (remind != null) {
            // A zero total hides every badge, whatever the per-kind counts say.
            if (this.hasAllRemind(remind)) {
                /* Attach badges to current fragment */
                BadgeHelper.setFragmentBadge(this, this.currentFragment, true);

                showCommentBadges(remind);
                showBadges(remind);
            } else {
                hideRemindBadges();
            }
        }
    }

    /**
     * With published 0 and no-pass 2, the publish menu badge and the no-pass badge turn on, and
     * the published badge turns off.
     */
    private void showBadges(MessageRemind remind) {

        // Badge attaches slide-menu
        if (hasPublishedRemind(remind) || hasNoPassRemind(remind)) {
            BadgeHelper.setPublishBadge(this, this.publishView, true);
        } else {
            BadgeHelper.setPublishBadge(this, this.publishView, false);
        }

        // Badge attaches sub menu item
        if (hasPublishedRemind(remind)) {
            BadgeHelper.setPublishedBadge(this, this.currentFragment, true);
        } else {
            BadgeHelper.setPublishedBadge(this, this.currentFragment, false);
        }

        // Badge attaches sub menu item
        if (hasNoPassRemind(remind)) {
            BadgeHelper.setNoPassBadge(this, this.currentFragment, true);
        } else {
            BadgeHelper.setNoPassBadge(this, this.currentFragment, false);
        }
    }

    private void showCommentBadges(MessageRemind remind) {

        // Either reply count above zero turns on both the comment tab badge and the reply badge;
        // otherwise both go off.
        if (hasContReplyRemind(remind) || hasCommReplyRemind(remind)) {
            /* Attach badges to tab */
            BadgeHelper.setCommentBadge(this, this.commentView, true);

            /* Attach badges to fragment */
            BadgeHelper.setReplyBadge(this, this.currentFragment, true);
        } else {
            BadgeHelper.setCommentBadge(this, this.commentView, false);
            BadgeHelper.setReplyBadge(this, this.currentFragment, false);
        }
    }

    /**
     * Each check below is true only for a count strictly above zero.
     */
    private boolean hasAllRemind(MessageRemind remind) {

        return remind.getAllNum() > 0;
    }

    private boolean hasContReplyRemind(MessageRemind remind) {

        return remind.getContReplyNum() > 0;
    }

    private boolean hasCommReplyRemind(MessageRemind remind) {

        return remind.getCommReplyNum() > 0;
    }

    private boolean hasPublishedRemind(MessageRemind remind) {

        return remind.getPublishedNum() > 0;
    }

    private boolean hasNoPassRemind(MessageRemind remind) {

        return remind.getNoPassNum() > 0;
    }

    private void bindSideMenu() {
        this.sideMenu.setCallback(new SideMenuCallback(this));
    }

    private void startBindService() {
        Intent intent = new Intent(DesktopActivity.this, BindAppService.class);
        intent.setAction("install");
        startService(intent);
    }

    /**
     * Get TAG
     *
     * @return TAG
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Set networkReceiver
     */
    public static BroadcastReceiver setNetworkReceiver(DesktopActivity activity, BroadcastReceiver networkReceiver) {
        // Setters here return the value just stored, so a caller can assign and use it in one
        // expression.
        activity.networkReceiver = networkReceiver;

        return networkReceiver;
    }

    /**
     * Get networkReceiver
     */
    public static BroadcastReceiver getNetworkReceiver(DesktopActivity activity) {
        return activity.networkReceiver;
    }

    /**
     * Set currentFragment
     */
    public static Fragment setCurrentFragment(DesktopActivity activity, Fragment currentFragment) {
        // Later badge updates target whatever fragment this points to, so callers switching pages
        // must update it.
        activity.currentFragment = currentFragment;

        return currentFragment;
    }

    /**
     * Get currentFragment
     */
    public static Fragment getCurrentFragment(DesktopActivity activity) {
        return activity.currentFragment;
    }

    /**
     * Set listController
     */
    public static ListController setListController(DesktopActivity activity, ListController listController) {
        activity.listController = listController;

        return listController;
    }

    /**
     * Get listController
     */
    public static ListController getListController(DesktopActivity activity) {
        return activity.listController;
    }

    /**
     * Run scheduleTask
     */
    public static void runScheduledTask(DesktopActivity activity) {
        // Exposes the private scheduleTask, which hands a TaskCallback for this activity to
        // TaskRunner.
        activity.scheduleTask();
    }

    /**
     * On remind entity changed.
     */
    public static void onRemindChanged(DesktopActivity activity) {
        // Re-reads the current remind from RemindManager and refreshes the badges; call it after
        // the remind data changes.
        activity.updateRemindBadges();
    }

    /**
     * Get sideMenu
     */

    public static SideMenu getSideMenu(DesktopActivity activity) {
        return activity.sideMenu;
    }

    /**
     * Get uiHandler
     */

    public static Handler getUiHandler(DesktopActivity activity) {
        return activity.uiHandler;
    }

    /**
     * Get messageHelper
     */
    public static MessageHelper getMessageHelper(DesktopActivity activity) {
        return activity.messageHelper;
    }

    /**
     * Get publishHelper
     */
    public static PublishHelper getPublishHelper(DesktopActivity activity) {
        return activity.publishHelper;
    }

    public static CommentFragment getCommentFragment(DesktopActivity activity) {
        return activity.commentFragment;
    }

    public static PostListFragment getPostListFragment(DesktopActivity activity) {
        return activity.postListFragment;
    }

    public static HomeFragment getHomeFragment(DesktopActivity activity) {
        return activity.homeFragment;
    }

    public static ShareHelper getShareHelper(DesktopActivity activity) {
        return activity.shareHelper;
    }

    public static FavoriteHelper getFavoriteHelper(DesktopActivity activity) {
        return activity.favoriteHelper;
    }

    /**
     * Returns the same configured-or-5000 ms value used when scheduling refreshes in onResume.
     */
    public static int getRefreshIntervalOf(DesktopActivity activity) {
        return activity.getRefreshInterval();
    }

    public static AppDataManager getDataManager(DesktopActivity activity) {
        return activity.dataManager;
    }
}
