/*
 * Robolectric tests for a screen that hosts a fragment, three custom layouts (a keyboard watcher,
 * a sliding drawer and an animated tab host), push handling, the polling message service and
 * banner actions. The push and service tests start a local JokeServer and send broadcasts built by
 * payload(). They read what was posted from the shadow NotificationManager. Background work is
 * awaited by polling against a 10-second deadline while the main looper is idled. touch() builds
 * drawer gestures, and connections() counts live ConnectionThread instances so the service test
 * can see its threads end.
 */
package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zenravio.joke.activity.TitleActivity;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.BannerInfo;
import com.zenravio.joke.getuireceiver.MessageService;
import com.zenravio.joke.newjoke.ImageOneDetailActivity;
import com.zenravio.joke.widget.AnimationTabhost;
import com.zenravio.joke.widget.FlipperLayout;
import com.zenravio.joke.widget.KeyboardListenRelativeLayout;

import jokeserver.JokeServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.BaseFragment;
import unnamed.ConnectionThread;
import unnamed.IntentUtil;
import unnamed.KeyboardStateListener;

@RunWith(RobolectricTestRunner.class)
public class PushAndWidgetsTest {

    /**
     * TitleActivity reads the fragment class from the "fragment" extra and the fragment's
     * arguments from the "args" extra. The fragment found in the content container must carry "k"
     * = "v", which shows the bundle was handed through, and the back button must finish the
     * activity.
     */
    @Test
    public void titleActivityShowsItsFragmentAndBackClosesIt() {
        Bundle args = new Bundle();
        args.putString("k", "v");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleActivity.class)
                .putExtra("fragment", BaseFragment.class).putExtra("args", args);
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class, intent).setup().get();
        BaseFragment fragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_title_content);
        assertNotNull(fragment);
        assertEquals("v", fragment.getArguments().getString("k"));
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Each layout pass with a changed height should report one state. The sequence 800, 500, 800
     * yields three callbacks, recorded in call order and compared as the list's toString form.
     */
    @Test
    public void keyboardLayoutReportsShownAndHidden() {
        KeyboardListenRelativeLayout layout = new KeyboardListenRelativeLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        final List<Integer> states = new ArrayList<Integer>();
        layout.setOnKeyboardStateChangedListener(new KeyboardStateListener() {
            public void onKeyboardStateChanged(int state) {
                states.add(state);
            }
        });
        // Only layout() is called, with no measure pass, so the listener is driven by the bounds
        // alone: full height, then shrunk by 300, then restored.
        layout.layout(0, 0, 480, 800);
        layout.layout(0, 0, 480, 500);
        layout.layout(0, 0, 480, 800);
        assertEquals("[-1, -3, -2]", states.toString());
    }

    /**
     * edgeWidth is a static field, so it is set before construction and stays set for later code
     * in the same process. A drag that starts inside the 40-pixel edge and ends at x=300 opens the
     * drawer. A tap on the strip that is still showing closes it again.
     */
    @Test
    public void flipperOpensAndClosesItsDrawer() {
        FlipperLayout.edgeWidth = 40;
        FlipperLayout flipper = new FlipperLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        View content = new View(RuntimeEnvironment.getApplication());
        content.setClickable(true);
        flipper.addView(new View(RuntimeEnvironment.getApplication()));
        flipper.addView(content);
        // Both dimensions are measured EXACTLY so the drawer works with a known width of 480,
        // which the -440 below depends on.
        flipper.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        flipper.layout(0, 0, 480, 800);
        // The down event is at x=10, inside the 40-pixel edge. The moves and the up event carry
        // rising time offsets (150, 300 and 800 ms), so the drag has a measurable speed.
        touch(flipper, MotionEvent.ACTION_DOWN, 10, 0);
        touch(flipper, MotionEvent.ACTION_MOVE, 150, 200);
        touch(flipper, MotionEvent.ACTION_MOVE, 300, 400);
        touch(flipper, MotionEvent.ACTION_UP, 300, 800);
        assertEquals(1, flipper.getScreenState());
        // Advancing the clock one second lets the opening scroll run to its end before
        // computeScroll() applies the final offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        flipper.computeScroll();
        // The open content child is scrolled left by the width minus the edge: 480 - 40 = 440, so
        // scrollX is -440.
        assertEquals(-440, flipper.getChildAt(1).getScrollX());
        // x=470 lies beyond 440, on the part of the content that is still visible while the drawer
        // is open, so this down/up pair closes the drawer.
        touch(flipper, MotionEvent.ACTION_DOWN, 470, 1000);
        touch(flipper, MotionEvent.ACTION_UP, 470, 1100);
        assertEquals(0, flipper.getScreenState());
    }

    /**
     * downTime is read fresh on each call, so `time` is the event's offset from that moment and
     * not an absolute timestamp. y is fixed at 100 and metaState at 0.
     */
    private static void touch(View view, int action, float x, long time) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, x, 100, 0));
    }

    /**
     * TabHost.setup() looks up children with the ids android.R.id.tabs and
     * android.R.id.tabcontent, so both are built by hand and placed in a column under the host
     * before setup() runs.
     */
    @Test
    public void animationTabhostSwitchesTabsWithASlide() {
        AnimationTabhost host = new AnimationTabhost(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        LinearLayout column = new LinearLayout(RuntimeEnvironment.getApplication());
        TabWidget tabs = new TabWidget(RuntimeEnvironment.getApplication());
        tabs.setId(android.R.id.tabs);
        FrameLayout content = new FrameLayout(RuntimeEnvironment.getApplication());
        content.setId(android.R.id.tabcontent);
        column.addView(tabs);
        column.addView(content);
        host.addView(column);
        host.setup();
        for (String tag : new String[] {"a", "b"}) {
            host.addTab(host.newTabSpec(tag).setIndicator(tag).setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String t) {
                    return new View(RuntimeEnvironment.getApplication());
                }
            }));
        }
        // With the slide switch on, moving to tab 1 must leave an animation attached to the view
        // that is now current.
        host.setAnimationSwitch(true);
        host.setCurrentTab(1);
        assertEquals(2, host.getTabCount());
        assertEquals("b", host.getCurrentTabTag());
        assertNotNull(host.getCurrentView().getAnimation());
    }

    /**
     * Opening DesktopActivity leads to a client id stored under "cid" in the "igexin" preferences.
     * The loop waits until IntentUtil reports that same id and then checks it was the first
     * binding the server received.
     */
    @Test
    public void pushBindsTheClientIdAndAPayloadOpensTheJoke() throws Exception {
        JokeServer server = JokeServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(DesktopActivity.class).setup();
        String cid = app.getSharedPreferences("igexin", 0).getString("cid", null);
        long deadline = System.currentTimeMillis() + 10000;
        // The main looper is idled on each round and the thread sleeps 50 ms, so both main-thread
        // work and background requests get a chance to finish before the 10-second deadline.
        while (!cid.equals(IntentUtil.getClientId(app)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(cid, IntentUtil.getClientId(app));
        assertEquals(cid, server.list("bindings").get(0).getAsString());

        // A well-formed message and a "not json" payload are sent together. Only one notification
        // appears, so the malformed one posts nothing.
        app.sendBroadcast(payload("{\"msg_type\":1,\"menu\":10,\"content\":\"hi\",\"msg_link\":\"\",\"content_id\":\"3\"}"));
        app.sendBroadcast(payload("not json"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's PendingIntent wraps an ImageOneDetailActivity start with jid "3",
        // taken from content_id, and "onstart" set to true.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ImageOneDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("jid"));
        assertTrue(open.getBooleanExtra("onstart", false));

        // A message type of neither kind still shows, and opens the app.
        app.sendBroadcast(payload("{\"msg_type\":3,\"menu\":0,\"content\":\"news\",\"msg_link\":\"\",\"content_id\":\"\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        // The shadow's notification order is not relied on, so the "news" notification is picked
        // by its text.
        Notification news = "news".equals(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()) ? shown.get(0) : shown.get(1);
        assertEquals(DesktopActivity.class.getName(), shadowOf(news.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Two joke messages, for ids 3 and 5, are posted. Sending the PendingIntent of the "older" one
     * must open a detail screen that shows joke 3's content, so each notification keeps its own
     * id.
     */
    @Test
    public void eachPushNotificationOpensItsOwnJoke() throws Exception {
        JokeServer server = JokeServer.start();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(payload("{\"msg_type\":1,\"menu\":10,\"content\":\"older\",\"msg_link\":\"\",\"content_id\":\"3\"}"));
        app.sendBroadcast(payload("{\"msg_type\":1,\"menu\":10,\"content\":\"newer\",\"msg_link\":\"\",\"content_id\":\"5\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification older = "older".equals(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()) ? shown.get(0) : shown.get(1);
        older.contentIntent.send();
        Intent open = DesktopTest.copy(shadowOf(app).getNextStartedActivity());
        ImageOneDetailActivity joke = Robolectric.buildActivity(ImageOneDetailActivity.class, open).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        // The detail text view appears only after the joke has loaded, so the test polls for it,
        // idling the looper and sleeping 50 ms on each round.
        while (joke.findViewById(R.id.detail_fragment_text_context) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(JokeServer.str(server.joke("3"), "Content"), ((TextView) joke.findViewById(R.id.detail_fragment_text_context)).getText().toString());
    }

    /**
     * The JSON goes in as bytes under "payload" and the action code as an int. getBytes() uses the
     * platform's default charset.
     */
    private static Intent payload(String json) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", 10001);
        bundle.putByteArray("payload", json.getBytes());
        return new Intent("com.igexin.sdk.action.com.zenravio.joke").putExtras(bundle);
    }

    /**
     * Starting the service should post two notifications without any looper idling, and the one
     * with id 1000 opens Loading. The baseline thread count is taken first so that threads left
     * from other work do not skew the final check.
     */
    @Test
    public void messageServicePostsEachNewMessageOpeningLoadingAndStopsItsThreads() throws Exception {
        JokeServer.start();
        final int before = connections();
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        long deadline = System.currentTimeMillis() + 10000;
        while (manager.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(2, manager.size());
        Notification first = manager.getNotification(1000);
        assertEquals(Loading.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        // A second start replaces the thread, and destroying the service ends it.
        service.startCommand(0, 2).destroy();
        // After the second start and destroy(), the number of live ConnectionThreads must fall
        // back to the count taken before the service started.
        LaunchTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return connections() == before;
            }
        });
    }

    /**
     * Every thread in the JVM is scanned through getAllStackTraces(), and only live
     * ConnectionThread instances are counted.
     */
    private static int connections() {
        int alive = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            alive += thread instanceof ConnectionThread && thread.isAlive() ? 1 : 0;
        }
        return alive;
    }

    /**
     * Banner type 1 carries a content_id and opens ImageOneDetailActivity with it as "jid". Type 3
     * carries a url and starts an activity whose data is that url.
     */
    @Test
    public void bannersOpenTheJokeOrTheLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerInfo.create(new JSONObject("{\"id\":1,\"img_url\":\"x\",\"banner_type\":1,\"banner\":{\"content_id\":\"5\"}}")).getExtra().act(activity);
        Intent joke = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageOneDetailActivity.class.getName(), joke.getComponent().getClassName());
        assertEquals("5", joke.getStringExtra("jid"));
        BannerInfo.create(new JSONObject("{\"id\":2,\"img_url\":\"x\",\"banner_type\":3,\"banner\":{\"url\":\"http://127.0.0.1/a\"}}")).getExtra().act(activity);
        assertEquals("http://127.0.0.1/a", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
