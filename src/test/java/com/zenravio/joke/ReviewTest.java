/*
 * Robolectric tests for Review_Activity, the screen where queued jokes are voted on, run against a
 * local JokeServer that is restarted before each test. Votes are made by clicking buttons.
 * waitFor() then polls until the next joke is shown and the screen is no longer busy, and the
 * server's "review_votes" and feed lists are checked. The tests also cover the no-network and
 * empty-queue tip, the sound toggle kept in preferences, and the edit and image-viewer launches.
 * Helpers reach into the activity's pages through static accessors on Review_Activity.
 */
package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenravio.joke.contribute.Contribute_activity;
import com.zenravio.joke.newjoke.ImageViewerActivity;
import com.zenravio.joke.review.Review_Activity;

import java.time.Duration;
import java.util.concurrent.Callable;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    private JokeServer server;
    /**
     * Holds the activity built by the latest open() call. The page, tip and shows helpers all read
     * from it.
     */
    private Review_Activity a;

    @Before
    public void setUp() throws Exception {
        server = JokeServer.start();
    }

    /**
     * On each round the loop advances the main looper clock by 50 ms, so delayed posts run, and
     * then sleeps 20 ms so background requests can land. It fails with "timed out" once 10 seconds
     * pass without `done` becoming true.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private Review_Activity open() throws Exception {
        a = Robolectric.buildActivity(Review_Activity.class).setup().get();
        return a;
    }

    /**
     * Returns the view for the activity's currentPage, taken from the page views list.
     */
    private View page() {
        return (View) Review_Activity.getPageViews(a).get(a.currentPage);
    }

    /**
     * Returns false until the pages are ready. After that it compares the current page's text with
     * the "Content" field of the server's joke `jid`.
     */
    private boolean shows(String jid) {
        return Review_Activity.isPagesReady(a) && ((TextView) page().findViewById(R.id.detail_fragment_text_context))
                .getText().toString().equals(JokeServer.str(server.joke(jid), "Content"));
    }

    /**
     * Clicks a vote button and then waits until `nextJid` is on screen and the activity is no
     * longer busy, so the next vote is not made during a request.
     */
    private void vote(int button, String nextJid) throws Exception {
        a.findViewById(button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(nextJid) && !Review_Activity.isBusy(a);
            }
        });
    }

    /**
     * Returns null while the tip group is hidden, and otherwise the tip's text.
     */
    private String tip() {
        View tipView = a.findViewById(R.id.nonet_group_ll);
        return tipView.getVisibility() != View.VISIBLE ? null
                : ((TextView) tipView.findViewById(R.id.text_tipbox)).getText().toString();
    }

    /** The votes uid "unknown" (the device) sent, as "jid:type". */
    private String votes() {
        // Entries keep the server list's order and are separated by spaces, with the trailing one
        // trimmed, for example "101:1 102:2".
        StringBuilder out = new StringBuilder();
        for (JsonElement e : server.list("review_votes")) {
            JsonObject v = e.getAsJsonObject();
            if ("unknown".equals(JokeServer.str(v, "uid"))) {
                out.append(JokeServer.str(v, "jid")).append(':').append(JokeServer.str(v, "type")).append(' ');
            }
        }
        return out.toString().trim();
    }

    /**
     * ok, unok and no are recorded as types 1, 2 and 3. Each vote records the joke shown when it
     * was cast, which the final "101:1 102:2 103:3 104:1 105:1" traces.
     */
    @Test
    public void votesAreStampedSentAndTheQueueRunsToItsEnd() throws Exception {
        open();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows("101");
            }
        });
        // A joke posted while the screen is open comes with the next load.
        JsonObject posted = server.joke("105").deepCopy();
        posted.addProperty("Jid", "106");
        posted.addProperty("Content", "新投的笑话");
        server.list("jokes").add(posted);
        View first = page();
        // The second click comes while the first vote is still in progress, and only one vote for
        // 101 is recorded.
        a.findViewById(R.id.review_ok).performClick();
        a.findViewById(R.id.review_ok).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows("102") && !Review_Activity.isBusy(a);
            }
        });
        // The stamp is checked on the page that was voted on, captured before the click, not on
        // the page now shown.
        ImageView stamp = (ImageView) first.findViewById(R.id.zhang_down);
        assertEquals(View.VISIBLE, stamp.getVisibility());
        assertEquals(1, stamp.getDrawable().getLevel());
        assertTrue(shadowOf(Review_Activity.getSoundPool(a)).wasResourcePlayed(R.raw.review_zhang));
        // 101 had one ok vote already: this one reaches the threshold and it joins the feed.
        assertEquals("101:1", votes());
        assertTrue(server.feed(null).contains(server.joke("101")));
        // The image loads after the page is shown, so the test waits for a drawable before
        // checking that the progress view is gone.
        ImageView img = (ImageView) page().findViewById(R.id.detail_fragment_img_img);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return img.getDrawable() != null;
            }
        });
        assertEquals(View.GONE, page().findViewById(R.id.img_progress).getVisibility());
        vote(R.id.review_unok, "103");
        vote(R.id.review_no, "104");
        vote(R.id.review_ok, "105");
        vote(R.id.review_ok, "106");
        assertNull(tip());
        assertEquals("101:1 102:2 103:3 104:1 105:1", votes());
        // 104 got a single ok vote and, unlike 101, stays out of the feed.
        assertFalse(server.feed(null).contains(server.joke("104")));
        // Voting on 106, the last joke queued, empties the queue: the no_review tip appears and
        // the page text is cleared.
        a.findViewById(R.id.review_ok).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.getString(R.string.no_review).equals(tip());
            }
        });
        assertEquals("", ((TextView) page().findViewById(R.id.detail_fragment_text_context)).getText().toString());
        posted = posted.deepCopy();
        posted.addProperty("Jid", "107");
        server.list("jokes").add(posted);
        // A click on the tip reloads the queue and picks up 107, which was added after the queue
        // ran out.
        a.findViewById(R.id.nonet_group_ll).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows("107");
            }
        });
        assertNull(tip());
    }

    @Test
    public void theSoundSettingIsKept() throws Exception {
        open();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows("101");
            }
        });
        a.findViewById(R.id.rel_right).performClick();
        vote(R.id.review_ok, "102");
        assertFalse(shadowOf(Review_Activity.getSoundPool(a)).wasResourcePlayed(R.raw.review_zhang));
        open();
        assertFalse(Review_Activity.isSoundOn(a));
        assertEquals(R.drawable.sound_close, shadowOf(a.findViewById(R.id.img_right_img).getBackground()).getCreatedFromResId());
        a.findViewById(R.id.rel_right).performClick();
        assertTrue(a.getSharedPreferences(PrefKeys.REVIEW_PREFS, Context.MODE_PRIVATE).getBoolean("review_sound", false));
    }

    /**
     * Joke 101 has no image, so the edit intent carries no imageUrl. Joke 102 does, and its url is
     * passed both to the editor and, under the key "imageURL", to the viewer. None of these
     * actions records a vote.
     */
    @Test
    public void editOpensASecondCreationAndAnImageTheViewer() throws Exception {
        open();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows("101");
            }
        });
        a.findViewById(R.id.review_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("com.zenravio.joke.contribute.Contribute_activity", edit.getComponent().getClassName());
        assertEquals(JokeServer.str(server.joke("101"), "Content"), edit.getStringExtra("content"));
        assertEquals("101", edit.getStringExtra("parent_id"));
        assertNull(edit.getStringExtra("imageUrl"));
        // The contribute screen opened with the edit intent starts with the joke's content already
        // in its text box.
        Activity contribute = Robolectric.buildActivity(Contribute_activity.class, edit).setup().get();
        assertEquals(edit.getStringExtra("content"),
                ((TextView) contribute.findViewById(R.id.contribute_EditText)).getText().toString());
        // A swipe shows the next joke without a vote.
        Review_Activity.getPager(a).setCurrentItem(101);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows("102");
            }
        });
        // The expected url is built from the server's base url, so it matches whatever address the
        // server was started on.
        String url = server.url + "/files/j9_o.png";
        a.findViewById(R.id.review_edit).performClick();
        edit = shadowOf(a).getNextStartedActivity();
        assertEquals("102", edit.getStringExtra("parent_id"));
        assertEquals(url, edit.getStringExtra("imageUrl"));
        page().findViewById(R.id.detail_fragment_img_img).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals("com.zenravio.joke.newjoke.ImageViewerActivity", viewer.getComponent().getClassName());
        assertEquals(url, viewer.getStringExtra("imageURL"));
        assertFalse(Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get().isFinishing());
        assertEquals("", votes());
    }

    /**
     * The active network is saved before it is cleared so it can be restored. The no_net tip is
     * checked right after setup without waiting, so the network check happens during activity
     * creation.
     */
    @Test
    public void withoutNetworkTheRetryTipLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals(a.getString(R.string.no_net), tip());
        shadowOf(cm).setActiveNetworkInfo(network);
        a.findViewById(R.id.nonet_group_ll).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows("101");
            }
        });
        assertNull(tip());
    }

    /**
     * A failing server gives the no_net tip. Once every joke's "state" is removed, the retry gives
     * no_review instead. In neither case do the pages become ready.
     */
    @Test
    public void aFailingServerOrAnEmptyQueueShowsItsTip() throws Exception {
        server.failing = true;
        open();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.getString(R.string.no_net).equals(tip());
            }
        });
        assertFalse(Review_Activity.isPagesReady(a));
        server.failing = false;
        for (JsonElement e : server.list("jokes")) {
            e.getAsJsonObject().remove("state");
        }
        a.findViewById(R.id.nonet_group_ll).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.getString(R.string.no_review).equals(tip());
            }
        });
        assertFalse(Review_Activity.isPagesReady(a));
    }
}
