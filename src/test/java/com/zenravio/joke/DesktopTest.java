/*
 * Robolectric tests drive the desktop screen against a local JokeServer. They cover home-feed
 * paging, the no-network row and its retries, timed refresh on resume, the side menu opened by key
 * or swipe with its sections, remind badges, the upgrade check on first focus, and double-back
 * exit. Helpers read the list of whichever fragment is current and the side menu's views, and
 * waitFor is given each condition that background loads must reach. Intents to other screens go
 * through copy, so those screens see what a device would hand them.
 */
package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenravio.joke.LaunchTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenravio.joke.contribute.Contribute_activity;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;
import com.zenravio.joke.rank.HomePageActivity;
import com.zenravio.joke.review.Review_Activity;
import com.zenravio.joke.search.Search_Activity;
import com.zenravio.joke.setting.SettingActivity;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.AppState;
import unnamed.PrefKeys;
import unnamed.RemindManager;

@RunWith(RobolectricTestRunner.class)
public class DesktopTest {
    private JokeServer server;
    private Application app;
    private ActivityController<DesktopActivity> controller;
    private DesktopActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps failing flags and edited data from reaching other tests.
        server = JokeServer.start();
        app = RuntimeEnvironment.getApplication();
        // This device is registered for push as "me", the owner of data-desktop.json's posts.
        app.getSharedPreferences("igexin", 0).edit().putString("cid", "me").commit();
        // The same "me" id under "clientid" is what the rank screen reads, as
        // theSideMenuOpensTheRankListForThisClient checks.
        app.getSharedPreferences("getui_count", 0).edit().putString("clientid", "me").commit();
        // Reminds and the pending update check are reset, so each test starts with no badges and
        // no upgrade check unless it sets one.
        RemindManager.getInstance().setRemind(null);
        AppState.pendingUpdateCheck = false;
    }

    private void start() {
        // setup() takes the activity through create, start and resume to visible, so the feed load
        // has begun when this returns.
        controller = Robolectric.buildActivity(DesktopActivity.class, new Intent(app, DesktopActivity.class)).setup();
        activity = controller.get();
    }

    private ListView list() {
        // The list is looked up anew on each call, so after a section switch it is the new
        // fragment's list.
        return (ListView) DesktopActivity.getCurrentFragment(activity).getView().findViewById(R.id.desktop_list);
    }

    private String row(int position) {
        ListView list = list();
        // Builds a fresh row from the adapter with no view to recycle, so any position can be read
        // whether or not it is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.desktop_item_text)).getText().toString();
    }

    private TextView menuItem(int id) {
        return (TextView) DesktopActivity.getSideMenu(activity).getView().findViewById(id);
    }

    private TextView pageView(int id) {
        return (TextView) DesktopActivity.getCurrentFragment(activity).getView().findViewById(id);
    }

    private static boolean badged(TextView view) {
        // Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
        // right, bottom). Any drawable set there counts as a badge.
        return view.getCompoundDrawables()[2] != null;
    }

    private void key(int code) {
        // A down and then an up event, as from a hardware key, sent through the decor view so the
        // activity's key handling sees them.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void swipe(float fromX, float toX) {
        View menu = activity.slidingMenu;
        // A three-event drag at y 100 over 20 ms. For example, swipe(10, 300) goes 10, then 155,
        // then 300, a rightward drag that opens the menu. Idling the main looper afterwards lets
        // posted work such as the menu's settling finish before the test checks it.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long ms) {
        // Advances Robolectric's main-looper clock by ms and runs every task that falls due,
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The intent as a device hands it to the started screen: a copy, through a Parcel. */
    static Intent copy(Intent intent) {
        // Writes the intent to a parcel, marshals it to bytes and unmarshals them into a second
        // parcel. Extras therefore must be parcelable or serializable, and the started screen gets
        // new objects rather than the sender's.
        Parcel out = Parcel.obtain();
        intent.writeToParcel(out, 0);
        byte[] bytes = out.marshall();
        Parcel in = Parcel.obtain();
        in.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end, so it must be reset to 0 before
        // createFromParcel reads.
        in.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(in);
    }

    @Test
    public void aPassedPostIsAmongMyPostsCountsForTheBadgeOpensAndTakesComments() throws Exception {
        Contribute_activity post = Robolectric.buildActivity(Contribute_activity.class).setup().get();
        ((EditText) post.findViewById(R.id.contribute_EditText)).setText("我的第三条笑话");
        post.findViewById(R.id.rel_share).performClick();
        // The contribute screen finishes itself once its post has gone through.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return post.isFinishing();
            }
        });
        // The newest entry of the server's jokes list is the post just sent. Marking it passed in
        // the server data makes it count as a passed post.
        JsonObject mine = server.list("jokes").get(server.list("jokes").size() - 1).getAsJsonObject();
        mine.addProperty("state", "passed");
        start();
        // Last in the feed of 15 and the footer; unseen with post 402.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // 16 rows means the 15 home rows plus one for the new post. The remind must also
                // have arrived before its count is read.
                return list().getAdapter().getCount() == 16 && RemindManager.getInstance().getRemind() != null;
            }
        });
        // 2 unseen passed posts: the new one and post 402.
        assertEquals(2, RemindManager.getInstance().getRemind().getPublishedNum());
        // Row 14 is the new post, passed as both position and id.
        list().performItemClick(null, 14, 14);
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, copy(shadowOf(activity).getNextStartedActivity())).setup().get();
        DetailTest.comment(detail, "好笑");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The server's comment count for the post reaching "1" shows the comment went to
                // that joke.
                return "1".equals(JokeServer.str(mine, "Comment_count"));
            }
        });
        menuItem(R.id.publish).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // My-posts shows one row more than the three of
                // theSideMenuOpensByKeyOrSwipeAndSwitchesSections, with the new post third.
                return list().getAdapter().getCount() == 4 && row(2).equals("我的第三条笑话");
            }
        });
    }

    @Test
    public void theSideMenuOpensTheRankListForThisClient() throws Exception {
        start();
        menuItem(R.id.menu_rank).performClick();
        // The rank screen gets the intent as a device would hand it.
        HomePageActivity rank = Robolectric.buildActivity(HomePageActivity.class, copy(shadowOf(activity).getNextStartedActivity())).setup().get();
        // The rank screen's static clientId is the "me" stored in setUp.
        assertEquals("me", HomePageActivity.clientId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HomePageActivity.getJokes(rank) != null && HomePageActivity.getJokes(rank).size() == 10;
            }
        });
    }

    @Test
    public void theHomeFeedPagesToTheEndAndOpensAJoke() throws Exception {
        start();
        // 12 jokes of data.json and the user's 2 passed ones, 10 a page: scrolled to, the footer loads page 2.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll scrolls to the last row so the footer comes into view and asks for
                // page 2. 15 rows are 14 jokes and a footer reading desktop_no_more.
                list().setSelection(list().getCount() - 1);
                return list().getAdapter().getCount() == 15 && row(14).equals(app.getString(R.string.desktop_no_more));
            }
        });
        assertEquals(server.joke("1").get("Content").getAsString(), row(0));
        View imageRow = list().getAdapter().getView(2, null, list());
        // Row 2 is joke 3, which has an image, so its image view is visible.
        assertEquals(View.VISIBLE, imageRow.findViewById(R.id.desktop_item_image).getVisibility());

        list().performItemClick(null, 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets every loaded joke (14), the tapped position 2 and type "0" for the home
        // feed.
        ArrayList<?> jokes = (ArrayList<?>) detail.getBundleExtra("list").getSerializable("list");
        assertEquals(14, jokes.size());
        assertEquals("3", ((JokeListInfo) jokes.get(2)).getJid());
        assertEquals(2, detail.getIntExtra("position", -1));
        assertEquals("0", detail.getStringExtra("type"));
    }

    private ImageDetailActivity openDetail(int position) {
        list().performItemClick(null, position, position);
        return Robolectric.buildActivity(ImageDetailActivity.class, copy(shadowOf(activity).getNextStartedActivity())).setup().get();
    }

    @Test
    public void theFeedSelectsTheJokeTheDetailShowedLastAndKeepsItsCollect() throws Exception {
        start();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter().getCount() >= 10;
            }
        });
        // Opens joke 2, moves the detail to joke 5 and collects it, then goes back.
        ImageDetailActivity detail = openDetail(2);
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(5);
        DetailTest.collect(detail, "1");
        detail.findViewById(R.id.relate_left).performClick();
        // Idling delivers what the detail sends on closing. The feed then scrolls so joke 5 is
        // first visible, and reopening it shows the collect made in the detail.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list().getFirstVisiblePosition());
        assertEquals("1", openDetail(5).currentIsFav);
    }

    @Test
    public void aFailedLoadShowsNoNetworkAndTheFooterRetries() throws Exception {
        server.failing = true;
        // With the server failing, the first load leaves a single no-network row.
        start();
        String noNet = app.getString(R.string.no_net);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return noNet.equals(row(0));
            }
        });
        server.failing = false;
        // Tapping that row retries. With the server back, the full 15 rows load.
        list().performItemClick(null, 0, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter().getCount() == 15;
            }
        });
    }

    @Test
    public void startedOfflineTheFeedLoadsWhenTheNetworkComesBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after the offline phase.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.failing = true;
        start();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return app.getString(R.string.no_net).equals(row(0));
            }
        });
        // A connectivity broadcast while still offline only toasts that no network is available.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.toast_non_available_network), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.failing = false;
        // Once both the network and the server are back, the same broadcast reloads the feed and
        // fetches reminds, which shows as the publish badge.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter().getCount() == 15 && badged(menuItem(R.id.publish));
            }
        });
    }

    @Test
    public void aQuickResumeRefreshesAfterTheConfiguredIntervalOrFiveSeconds() throws Exception {
        app.getSharedPreferences(PrefKeys.CONFIG_PREFS, 0).edit().putInt("refresh_interval", 2000).commit();
        start();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter().getCount() == 15;
            }
        });
        // The first pass uses the 2000 ms preference. The second runs after the preference is set
        // to 0, so it checks the 5000 ms fallback. For 2000: 1900 ms after resume, row 0 is still
        // old; 2100 ms after, it shows the new content.
        for (int interval : new int[] {2000, 5000}) {
            String fresh = "refreshed after " + interval;
            server.joke("1").addProperty("Content", fresh);
            controller.pause().resume();
            idleFor(interval - 100);
            // Real time for background threads, so a refresh that fired too early would already
            // show in row 0.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(fresh.equals(row(0)));
            idleFor(200);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return fresh.equals(row(0));
                }
            });
            // Zero or less falls back to 5000 ms.
            app.getSharedPreferences(PrefKeys.CONFIG_PREFS, 0).edit().putInt("refresh_interval", 0).commit();
        }
    }

    @Test
    public void theSideMenuOpensByKeyOrSwipeAndSwitchesSections() throws Exception {
        start();
        // The home list has all its rows before the test leaves it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter().getCount() == 15;
            }
        });
        TextView publish = menuItem(R.id.publish);
        // The side menu starts closed, and the menu key opens it.
        assertFalse(publish.isShown());
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(publish.isShown());

        publish.performClick();
        // Publish switches to the posts fragment and closes the menu. Its first tab lists posts
        // 401 and 402, and its second tab lists only 403.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DesktopActivity.getCurrentFragment(activity).getView() != null
                        && list().getAdapter().getCount() == 3;
            }
        });
        assertTrue(DesktopActivity.getCurrentFragment(activity) instanceof unnamed.PostListFragment);
        assertFalse(publish.isShown());
        assertEquals(server.joke("401").get("Content").getAsString(), row(0));
        assertEquals(server.joke("402").get("Content").getAsString(), row(1));
        pageView(R.id.tab_second).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter().getCount() == 2 && row(0).equals(server.joke("403").get("Content").getAsString());
            }
        });

        // A rightward drag opens the menu and a leftward one closes it. The third drag leaves it
        // open for the comment item.
        swipe(10, 300);
        assertTrue(publish.isShown());
        swipe(300, 10);
        assertFalse(publish.isShown());
        swipe(10, 300);
        menuItem(R.id.comment).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The comments section's rows are prefixed with the commenter's name, here
                // "user2：", and end with the commented joke's text.
                return DesktopActivity.getCurrentFragment(activity).getView() != null
                        && list().getAdapter().getCount() == 2 && row(0).startsWith("user2：");
            }
        });
        assertTrue(row(0).endsWith(server.joke("401").get("Content").getAsString()));
        pageView(R.id.tab_second).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter().getCount() == 2 && row(0).startsWith("user3：能换一句冷笑话。");
            }
        });

        Class<?>[] screens = {Contribute_activity.class, Search_Activity.class, Review_Activity.class, SettingActivity.class};
        int[] items = {R.id.menu_contribute, R.id.menu_search, R.id.menu_review, R.id.menu_setting};
        // screens and items are paired by index, so the two arrays must stay in the same order.
        for (int i = 0; i < items.length; i++) {
            menuItem(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        swipe(10, 300);
        menuItem(R.id.menu_home).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Home brings back the same home fragment instance with its 15 rows.
                return DesktopActivity.getCurrentFragment(activity) == DesktopActivity.getHomeFragment(activity)
                        && list().getAdapter().getCount() == 15;
            }
        });
    }

    @Test
    public void remindBadgesFollowTheServerCountsAndHideAtZero() throws Exception {
        start();
        TextView publish = menuItem(R.id.publish);
        TextView comment = menuItem(R.id.comment);
        // Unseen: post 402 (passed), 403 (not passed), comment c401, reply r401.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return badged(publish) && badged(comment) && badged(pageView(R.id.desktop_title));
            }
        });

        key(KeyEvent.KEYCODE_MENU);
        comment.performClick();
        // Comments seen: that tab's badge goes; the replies' tab and the menu item keep theirs.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pageView(R.id.tab_first) != null && !badged(pageView(R.id.tab_first));
            }
        });
        assertTrue(badged(pageView(R.id.tab_second)) && badged(comment));
        pageView(R.id.tab_second).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return RemindManager.getInstance().getRemind().getCommReplyNum() == 0 && !badged(comment);
            }
        });
        // Replies all seen: the comment badge goes; the posts still unseen keep the publish badge.
        assertTrue(badged(publish));

        key(KeyEvent.KEYCODE_MENU);
        publish.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Viewing the first tab of my posts (passed posts) clears the published count. The
                // unpassed 403 keeps the second tab and the publish item badged.
                return list().getAdapter().getCount() == 3 && RemindManager.getInstance().getRemind().getPublishedNum() == 0;
            }
        });
        assertTrue(badged(pageView(R.id.tab_second)) && badged(publish));
        pageView(R.id.tab_second).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Once every tab has been seen, no badge remains anywhere and the total count is
                // 0.
                return !badged(publish) && !badged(comment) && !badged(pageView(R.id.desktop_title));
            }
        });
        assertFalse(badged(pageView(R.id.tab_first)) || badged(pageView(R.id.tab_second)));
        assertEquals(0, RemindManager.getInstance().getRemind().getAllNum());
    }

    @Test
    public void noRemindLeavesNoBadges() throws Exception {
        server.failing = true;
        start();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // One row, the no-network row. The sleep and idle leave time for any remind
                // request to end before checking that none arrived.
                return list().getAdapter().getCount() == 1;
            }
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(RemindManager.getInstance().getRemind());
        assertFalse(badged(menuItem(R.id.publish)) || badged(menuItem(R.id.comment)));
    }

    @Test
    public void aNewerVersionOnFirstFocusStartsTheUpgrade() throws Exception {
        AppState.pendingUpdateCheck = true;
        start();
        // The first window focus clears the pending flag at once and starts the update check.
        controller.windowFocusChanged(true);
        assertFalse(AppState.pendingUpdateCheck);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The upgrade is a started service with action "upgrade" and the APK URL from the
                // server's version data.
                return shadowOf(app).peekNextStartedService() != null;
            }
        });
        Intent upgrade = shadowOf(app).getNextStartedService();
        assertEquals("upgrade", upgrade.getAction());
        assertEquals("com.zenravio.joke.bindApp.BindAppService", upgrade.getComponent().getClassName());
        assertEquals(server.url + "/files/joke-1.1.apk", upgrade.getStringExtra("upgrade_url"));
    }

    @Test
    public void theInstalledVersionStartsNoUpgrade() throws Exception {
        // The served versionCode is set to 1 before start, and then no upgrade service is started.
        server.data.getAsJsonObject("version").addProperty("versionCode", 1);
        AppState.pendingUpdateCheck = true;
        start();
        controller.windowFocusChanged(true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A list controller shows that startup has run, so an upgrade service would have
                // been started by now.
                return DesktopActivity.getListController(activity) != null;
            }
        });
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        start();
        // Idling 5000 ms first puts a clear gap between start and the first Back.
        idleFor(5000);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(app.getString(R.string.toast_click_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second Back 2500 ms later is outside the 2 s window, so it only arms exit again. The
        // third, 1000 ms after that, is inside the window and finishes.
        idleFor(2500);
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        idleFor(1000);
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
