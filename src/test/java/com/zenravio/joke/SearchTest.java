package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zenravio.joke.newjoke.ImageDetailActivity;
import com.zenravio.joke.rank.HomePageActivity;

import java.util.List;
import java.util.concurrent.Callable;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private JokeServer server;

    @Before
    public void setUp() throws Exception {
        server = JokeServer.start();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void theRankListLoadsPagesOpensTheDetailAndFollowsItBack() throws Exception {
        Intent intent = new Intent().putExtra("client_id", "c1");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.home_listview);
        waitFor(() -> HomePageActivity.getJokes(activity) != null && HomePageActivity.getJokes(activity).size() == 10);
        scrollToEnd(list);
        waitFor(() -> HomePageActivity.getJokes(activity).size() == 12);
        assertFalse(HomePageActivity.isLoadMoreEnabled(activity));
        assertEquals(View.GONE, HomePageActivity.getFooterView(activity).getVisibility());

        list.performItemClick(null, 11, 11);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isHome", false));
        assertEquals(11, detail.getIntExtra("position", -1));
        assertEquals(12, ((List<?>) detail.getBundleExtra("list").getSerializable("list")).size());

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.sendBroadcast(new Intent(ImageDetailActivity.homePositionAction).putExtra("p", 6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getFirstVisiblePosition());

        activity.findViewById(R.id.homepage_rel_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRankListShowsTheTipWhenTheServerFailsAndFetchesNothingOffline() throws Exception {
        server.failing = true;
        HomePageActivity failed = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(() -> failed.findViewById(R.id.nonet_group_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.findViewById(R.id.homepage_pb_load).getVisibility());

        offline();
        HomePageActivity offline = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(HomePageActivity.getJokes(offline));
        assertEquals(View.GONE, offline.findViewById(R.id.homepage_pb_load).getVisibility());
    }
}
