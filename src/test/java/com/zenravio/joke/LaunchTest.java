/*
 * Robolectric tests of the launch path: the Loading splash caches a splash image and config from a
 * local JokeServer and then opens DesktopActivity, the paged guides mark themselves shown in
 * preferences, and BindAppService fetches, downloads and installs apps and upgrades while posting
 * download reports back to the server. Background work is awaited with waitFor, which idles the
 * main looper while polling a condition. Timed steps are driven by idling the looper for set
 * durations. BindAppService keeps its pending app and downloading flag in static fields, so setUp
 * clears them and starts a new server before every test.
 */
package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.zenravio.joke.bindApp.BindAppService;
import com.zenravio.joke.desktop.DesktopActivity;

import jokeserver.JokeServer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ConfigHelper;
import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Started afresh for each test; tests set its failing flag to force errors and read back what
     * the app sent through its list method.
     */
    private JokeServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = JokeServer.start();
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test, so without this reset a pending app or a
        // downloading state from an earlier test would carry into the next one.
        BindAppService.pendingApp = null;
        BindAppService.setDownloading(false);
    }

    /** Idles the main looper until done holds, failing after 10 s. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Real time rather than looper time, because background threads need actual seconds to
        // finish their network work.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the callbacks that background threads posted to the main thread, so their
            // results are visible before the condition is checked; since the check follows the
            // idle, a condition met in the last round still passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    private BindAppService startService(String action) {
        // Calls onStartCommand directly with start id 1 instead of going through startService;
        // tests that send later commands call it again with higher ids.
        BindAppService service = Robolectric.buildService(BindAppService.class).create().get();
        service.onStartCommand(new Intent(action), 0, 1);
        return service;
    }

    private String reports() {
        StringBuilder out = new StringBuilder();
        // Flattens each report into "id:status " so tests can match with contains; a report with
        // id 2 and status 0 becomes "2:0 ".
        for (JsonElement e : server.list("download_reports")) {
            out.append(JokeServer.str(e.getAsJsonObject(), "id")).append(':')
                    .append(JokeServer.str(e.getAsJsonObject(), "status")).append(' ');
        }
        return out.toString();
    }

    private ImageView page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager places each page at its position times the pager width, so page 1 of a 480
            // px wide pager sits at left 480; the child order need not match the page order.
            if (child instanceof ImageView && child.getLeft() == position * pager.getWidth()) {
                return (ImageView) child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void theGuidePagesOnToItsEndAndIsMarkedShown() throws Exception {
        BindAppService service = startService("open_user_guide");
        // The service does not show the guide itself; it starts UserGuide, and the test builds
        // that activity from the captured intent.
        Intent intent = shadowOf(service).getNextStartedActivity();
        assertEquals(UserGuide.class.getName(), intent.getComponent().getClassName());
        ActivityController<UserGuide> controller = Robolectric.buildActivity(UserGuide.class, intent).setup();
        UserGuide guide = controller.get();
        ViewPager pager = UserGuide.getPager(guide);
        ViewGroup dots = (ViewGroup) pager.getParent();
        // The dot indicators are the second child of the pager's parent, one per page, so five
        // dots mean five pages, with the first selected at the start.
        dots = (ViewGroup) dots.getChildAt(1);
        assertEquals(5, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // Back is swallowed while the guide shows: the event is reported as handled, and the
        // activity is still not finishing below.
        assertTrue(guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Tapping the current page's image advances one page and moves the selection to the
        // matching dot.
        page(pager, 0).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertFalse(guide.isFinishing());

        // With pages at positions 0 to 4, position 5 lies past the last page, and paging there
        // finishes the guide.
        pager.setCurrentItem(5);
        assertTrue(guide.isFinishing());
        controller.destroy();
        assertTrue(app.getSharedPreferences(PrefKeys.LOADING_PREFS, 0).getBoolean("guide_shown", false));
    }

    @Test
    public void aGuideOfGivenImagesEndsPastItsLastPage() {
        // Guide takes its pages from the imageIds extra; with two images the pages are 0 and 1, so
        // position 2 is one past the end.
        Intent intent = new Intent(app, Guide.class).putExtra("imageIds", new int[] {R.drawable.yindao_1, R.drawable.yindao_2});
        Guide guide = Robolectric.buildActivity(Guide.class, intent).setup().get();
        ViewPager pager = Guide.getPager(guide);
        page(pager, 0).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(guide.isFinishing());
        pager.setCurrentItem(2);
        assertTrue(guide.isFinishing());
        assertTrue(app.getSharedPreferences(PrefKeys.LOADING_PREFS, 0).getBoolean("guide_shown", false));
    }

    @Test
    public void theFirstAppNotInstalledIsDownloadedAndInstalled() throws Exception {
        final BindAppService service = startService("get_data");
        // The get_data fetch runs off the main thread, so the test polls until the service has
        // chosen an app, which with this server's data is id 2.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BindAppService.pendingApp != null;
            }
        });
        assertEquals("2", BindAppService.pendingApp.getId());

        // Both conditions are awaited because downloadFinished and the status-0 report for app 2
        // can arrive in either order.
        service.onStartCommand(new Intent("download"), 0, 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return service.downloadFinished && reports().contains("2:0");
            }
        });
        File apk = new File(new File(Environment.getExternalStorageDirectory(), "app"), "pic-2.0.apk");
        assertTrue(apk.length() > 0);
        assertTrue(reports().contains("2:4"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(nm).getNotification(0);
        assertEquals("下载完成，点击安装", shadowOf(done).getContentText().toString());

        // Install opens the downloaded file with an ACTION_VIEW intent and clears the static
        // pending app.
        service.onStartCommand(new Intent("install"), 0, 3);
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertNull(BindAppService.pendingApp);
    }

    @Test
    public void anUpgradeDownloadsTheNewVersionAndAsksToInstallIt() throws Exception {
        final BindAppService service = Robolectric.buildService(BindAppService.class).create().get();
        // An upgrade skips the app list: the service downloads straight from upgrade_url and saves
        // the file under the URL's last segment.
        service.onStartCommand(new Intent("upgrade").putExtra("upgrade_url", server.url + "/files/joke-1.1.apk")
                .putExtra("is_show_install_dialog", true), 0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return service.downloadFinished;
            }
        });
        assertTrue(new File(new File(Environment.getExternalStorageDirectory(), "app"), "joke-1.1.apk").length() > 0);
        // With is_show_install_dialog set, a finished download starts the service again with the
        // install action.
        assertEquals("install", shadowOf(service).getNextStartedService().getAction());
    }

    @Test
    public void aFailingServerLeavesNothingToDownloadAndAFailedDownloadIsReported() throws Exception {
        server.failing = true;
        BindAppService service = startService("get_data");
        // There is no state to poll for, since the fetch never yields a pending app; the sleep
        // gives the failing request time to end before the looper is idled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BindAppService.pendingApp);
        service.onStartCommand(new Intent("install"), 0, 2);
        assertNull(shadowOf(service).getNextStartedActivity());

        server.failing = false;
        final BindAppService upgrade = Robolectric.buildService(BindAppService.class).create().get();
        // This file does not exist on the server, so the download fails: the awaited report is any
        // with status 1, and downloadFinished stays false.
        upgrade.onStartCommand(new Intent("upgrade").putExtra("upgrade_url", server.url + "/files/none.apk"), 0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reports().contains(":1");
            }
        });
        assertFalse(upgrade.downloadFinished);
    }

    @Test
    public void theSplashCachesTheServersImageAndConfigThenOpensTheDesktop() throws Exception {
        ActivityController<Loading> controller = Robolectric.buildActivity(Loading.class).setup();
        Loading loading = controller.get();
        final SharedPreferences prefs = loading.loadingPrefs;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The splash writes to both the splash preferences and the config preferences from
                // the server reply, so the test waits until each has its key.
                return prefs.contains("loading_img_url") && app.getSharedPreferences(PrefKeys.CONFIG_PREFS, 0).contains("draft_length");
            }
        });
        assertEquals(300, ConfigHelper.getDraftLength(app));
        assertEquals(2000000000, prefs.getInt("end_time", 0));
        assertTrue(new File(new File(Environment.getExternalStorageDirectory(), "app"), "j6_o.png").isFile());
        // The desktop opens on a delay rather than when the data arrives: nothing has started yet,
        // and 1500 ms of looper time later DesktopActivity is started and the splash is finishing.
        assertNull(shadowOf(loading).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(DesktopActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());

        Loading again = Robolectric.buildActivity(Loading.class).setup().get();
        // A later splash shows the image cached above instead of its default one; the 160 px
        // bitmap width is how the test checks this.
        Drawable shown = Loading.getLoadingImage(again).getDrawable();
        assertEquals(160, ((BitmapDrawable) shown).getBitmap().getWidth());
        // Back during the splash cancels the delayed launch, so even after 4000 ms of looper time
        // no activity has started.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void anOfflineFirstStartWaitsLongerAndOpensTheGuideThroughTheService() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        // The splash starts BindAppService with get_data at once, even with no network.
        assertEquals("get_data", shadowOf(loading).getNextStartedService().getAction());
        // Offline, the wait is longer: nothing has started at 1500 ms, but by 3500 ms the desktop
        // is open and the guide is requested through the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(loading).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(DesktopActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertEquals("open_user_guide", shadowOf(loading).getNextStartedService().getAction());
    }

    @Test
    public void aFailingServerLeavesTheDefaultSplash() throws Exception {
        server.failing = true;
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        // The splash still moves on after its 1500 ms delay even though the failing request cached
        // no image URL and no config.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(loading.loadingPrefs.contains("loading_img_url"));
        assertFalse(app.getSharedPreferences(PrefKeys.CONFIG_PREFS, 0).contains("draft_length"));
        assertTrue(loading.isFinishing());
    }
}
