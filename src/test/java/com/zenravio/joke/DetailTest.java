/*
 * Robolectric tests, against a local JokeServer, drive the joke detail pager, the image viewer,
 * collecting, sharing, comments and replies, and the single-joke screen. Details open with page 1
 * of the "new" list, loaded through AppDataManager, as their list. The static collect and comment
 * helpers are also used by DesktopTest.
 */
package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenravio.joke.LaunchTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.newjoke.CommentDetailActivity;
import com.zenravio.joke.newjoke.ImageDetailActivity;
import com.zenravio.joke.newjoke.ImageOneDetailActivity;
import com.zenravio.joke.newjoke.ImageViewerActivity;
import com.zenravio.joke.widget.TouchImageView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppDataManager;
import unnamed.PrefKeys;
import unnamed.ShareInfo;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private JokeServer server;

    @Before
    public void setUp() throws Exception {
        server = JokeServer.start();
    }

    private ImageDetailActivity openDetail(int position) {
        Bundle list = new Bundle();
        // The list is put in a Bundle under "list", inside the intent extra "list", the same shape
        // the desktop sends.
        list.putSerializable("list", new ArrayList<JokeListInfo>(AppDataManager.getInstance().loadJokeList("new", 1).items));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("list", list).putExtra("position", position).putExtra("type", "0").putExtra("title", "最新");
        return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
    }

    private static View page(ImageDetailActivity a) {
        // The view of the page the pager adapter reports as current.
        return ImageDetailActivity.getPagerAdapter(a).getCurrentPage();
    }

    @Test
    public void swipingShowsEachJokeLoadsTheNextPageAndBroadcastsThePosition() throws Exception {
        ImageDetailActivity a = openDetail(7);
        // The activity's own list, so its size grows when the next page is appended.
        List<?> jokes = ImageDetailActivity.getJokes(a);
        assertEquals(10, jokes.size());
        ViewPager pager = a.findViewById(R.id.pager);
        // Moving past position 7 of 10 makes the detail fetch page 2. total caps at 20, two pages
        // of 10.
        pager.setCurrentItem(8);
        int total = Math.min(20, server.feed(null).size());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return jokes.size() == total;
            }
        });
        assertEquals(total, pager.getAdapter().getCount());
        pager.setCurrentItem(total - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = page(a).findViewById(R.id.detail_fragment_text_context);
        assertEquals(((JokeListInfo) jokes.get(total - 1)).getContent(), text.getText().toString());
        a.findViewById(R.id.relate_left).performClick();
        assertTrue(a.isFinishing());
        // Closing broadcasts positionAction with the last shown index in "p", which the desktop
        // uses to reselect that joke.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(ImageDetailActivity.positionAction, sent.getAction());
        assertEquals(total - 1, sent.getIntExtra("p", -1));
    }

    @Test
    public void theViewerShowsRotatesZoomsHidesItsToolbarAndSavesTheImage() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved");
        // The save folder is set to a folder under the app's files directory, so the copy lands
        // where the test can read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("cjoke", 0).edit().putString("saveDirectory_String", dir.getPath()).commit();
        String url = server.url + "/files/j3_o.png";
        ImageViewerActivity a = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent().putExtra("imageURL", url)).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The progress view is gone once the image has loaded from the server.
                return a.findViewById(R.id.imageviewer_progress).getVisibility() == View.GONE;
            }
        });
        TouchImageView image = a.findViewById(R.id.imageviewer_imageviewtouchbase);
        a.findViewById(R.id.imageviewer_imageview_rotateright).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Rotate right turns to 90. Rotate left then returns to 0, while zoom-in runs in the same
        // second.
        assertEquals(90, TouchImageView.rotationOf(image));
        a.findViewById(R.id.imageviewer_imageview_rotateleft).performClick();
        a.findViewById(R.id.imageviewer_imageview_zoomin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, TouchImageView.rotationOf(image));
        float zoomed = TouchImageView.scaleOf(image);
        a.findViewById(R.id.imageviewer_imageview_zoomout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TouchImageView.scaleOf(image) < zoomed);
        long t = SystemClock.uptimeMillis();
        // A down and up at the same point 10 ms apart is a tap. After the second passes, it counts
        // as a single tap and hides the toolbar.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.imageviewer_relativelayout_toolbar).getVisibility());
        a.findViewById(R.id.imageviewer_linearlayout_save).performClick();
        // The saved copy is named url.hashCode() + ".png", since the viewer's cache key for this
        // URL is its hash code and the extension comes from the URL.
        assertTrue(new File(dir, url.hashCode() + ".png").length() > 0);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Volume keys do not close the viewer.
        assertFalse(a.isFinishing()); // only Back closes the viewer
    }

    @Test
    public void aColourFillsTheViewerAndADragGoesOnWithTheFingerLeftDown() throws Exception {
        ImageViewerActivity a = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent().putExtra("imageURL", server.url + "/files/j3_o.png")).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.imageviewer_progress).getVisibility() == View.GONE;
            }
        });
        TouchImageView image = a.findViewById(R.id.imageviewer_imageviewtouchbase);
        // A ColorDrawable has an intrinsic size of -1, so the view gives it bounds covering
        // itself.
        ColorDrawable colour = new ColorDrawable(Color.RED); // no intrinsic size: -1
        image.setImage(colour);
        assertEquals(new Rect(0, 0, image.getWidth(), image.getHeight()), colour.getBounds());
        // Zooming in first makes the image larger than the view, so a drag can move it.
        a.findViewById(R.id.imageviewer_imageview_zoomin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 140, 100, 0));
        image.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN));
        image.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP)); // the second lifts
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 100, 0));
        // The first finger moved 100 to 140, then 140 to 150 after the second finger lifted: 50 in
        // all. The drag carries on from the remaining finger's last point, with no jump.
        assertEquals(50, TouchImageView.translateXOf(image), 0.5);
    }

    /** The first finger at (140, 100), a second at (240, 100); the action is on the second. */
    private static MotionEvent twoFingers(long t, int action) {
        // Pointer ids 0 and 1. The action carries pointer index 1 shifted into its index bits, and
        // the trailing arguments are meta state, buttons, x and y precision 1, device, edge flags,
        // source and flags.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 140;
        at[1].x = 240;
        at[0].y = at[1].y = 100;
        return MotionEvent.obtain(t, t, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int lines(View page) {
        // The number of comment views on a page.
        return ((LinearLayout) page.findViewById(R.id.detail_fragment_comments)).getChildCount();
    }

    private static int icon(ImageDetailActivity a) {
        // The drawable resource the collect icon's background was created from, which tells the
        // day icon from the night icon.
        return shadowOf(a.findViewById(R.id.collect_img_opposite).getBackground()).getCreatedFromResId();
    }

    /** Taps the detail's collect button and waits until its joke's favourite flag is fav. */
    static void collect(final ImageDetailActivity a, final String fav) throws Exception {
        a.findViewById(R.id.detail_page_collect).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fav.equals(a.currentIsFav);
            }
        });
    }

    static void comment(ImageDetailActivity a, String text) {
        a.findViewById(R.id.detail_page_edit_comment).performClick();
        // The comment dialog's custom view is an EditText, and the positive button posts its text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void collectingFollowsTheServerInDayAndNightIcons() throws Exception {
        ImageDetailActivity a = openDetail(0);
        collect(a, "1");
        assertEquals("1", JokeServer.str(server.joke("1"), "is_fav"));
        assertEquals(R.drawable.collection_up, icon(a));
        // With night mode set to 1, the next collect result uses the night icon.
        a.getSharedPreferences(PrefKeys.MAIN_PREFS, 0).edit().putInt(PrefKeys.NIGHT_MODE, 1).commit();
        collect(a, "0");
        assertEquals("0", JokeServer.str(server.joke("1"), "is_fav"));
        assertEquals(R.drawable.night_collection, icon(a));
        server.failing = true;
        a.findViewById(R.id.detail_page_collect).performClick();
        // When the server fails, a failure toast shows and the icon stays as it was.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.getString(R.string.detail_failed).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(R.drawable.night_collection, icon(a));
    }

    @Test
    public void shareOpensTheShareScreenWithTheJoke() throws Exception {
        ImageDetailActivity a = openDetail(2);
        a.findViewById(R.id.detail_page_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("com.zenravio.commons.share.Share_Activity", share.getComponent().getClassName());
        // The share screen gets a ShareInfo with joke 3's text and original image URL.
        ShareInfo info = (ShareInfo) share.getSerializableExtra("ShareInfo");
        assertEquals(JokeServer.str(server.joke("3"), "Content"), info.getContent());
        assertEquals(server.url + "/files/j3_o.png", info.getImageUrl());
    }

    @Test
    public void commentsAndRepliesArePostedAndShown() throws Exception {
        ImageDetailActivity a = openDetail(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the comments to load before counting them.
                return lines(page(a)) > 0;
            }
        });
        int shown = lines(page(a));
        comment(a, "好笑");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lines(page(a)) == shown + 1;
            }
        });
        // The server's count goes from 2 to 3.
        assertEquals("3", JokeServer.str(server.joke("1"), "Comment_count"));
        ((LinearLayout) page(a).findViewById(R.id.detail_fragment_comments)).getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        CommentDetailActivity c = Robolectric.buildActivity(CommentDetailActivity.class, open).setup().get();
        LinearLayout replies = c.findViewById(R.id.comment_detail_replies);
        // Tapping the first comment opens its detail, which shows the one existing reply. Sending
        // a reply adds a second both on screen and in the server's Respond array.
        assertEquals(1, replies.getChildCount());
        ((EditText) c.findViewById(R.id.comment_detail_edit)).setText("不考");
        c.findViewById(R.id.comment_detail_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return replies.getChildCount() == 2;
            }
        });
        assertEquals(2, server.list("comments").get(0).getAsJsonObject().getAsJsonArray("Respond").size());
    }

    @Test
    public void anEmptyCommentIsNotPosted() throws Exception {
        ImageDetailActivity a = openDetail(0);
        a.findViewById(R.id.detail_page_edit_comment).performClick();
        // Pressing OK with no text only toasts detail_empty, and the server's count stays at 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.detail_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("2", JokeServer.str(server.joke("1"), "Comment_count"));
    }

    private ImageOneDetailActivity openOne(String jid) {
        // The screen loads one joke by its jid, and onstart is set.
        Intent intent = new Intent().putExtra("jid", jid).putExtra("onstart", true);
        return Robolectric.buildActivity(ImageOneDetailActivity.class, intent).setup().get();
    }

    @Test
    public void oneJokeIsLoadedByIdCollectedAndBackGoesToTheDesktop() throws Exception {
        ImageOneDetailActivity a = openOne("3");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.detail_fragment_img_img) != null
                        && a.findViewById(R.id.detail_fragment_img_img).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(JokeServer.str(server.joke("3"), "Content"),
                ((TextView) a.findViewById(R.id.detail_fragment_text_context)).getText().toString());
        a.findViewById(R.id.detail_page_collect).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(JokeServer.str(server.joke("3"), "is_fav"));
            }
        });
        // Opened this way, Back starts the desktop and finishes this screen.
        a.findViewById(R.id.relate_left).performClick();
        assertEquals(DesktopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnknownJokeOrNoNetworkShowsTheNoNetworkView() throws Exception {
        ImageOneDetailActivity a = openOne("999");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.nonet_group_ll).getVisibility() == View.VISIBLE;
            }
        });
        // An unknown jid shows the no-network view with a "no such joke" toast.
        assertEquals("no such joke", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ImageOneDetailActivity b = openOne("3");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return b.findViewById(R.id.nonet_group_ll).getVisibility() == View.VISIBLE;
            }
        });
        // With no active network the no-network view shows and the joke's text view is never
        // inflated.
        assertEquals(null, b.findViewById(R.id.detail_fragment_text_context));
    }
}
