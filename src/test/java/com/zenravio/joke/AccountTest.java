package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.cartoon.Details_cartoon;
import com.zenravio.joke.entity.CartoonInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppDataManager;
import unnamed.ShareInfo;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private JokeServer server;

    @Before
    public void setUp() throws Exception {
        server = JokeServer.start();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    @Test
    public void comicPagesSwipeLoadMoreAndShareTheCurrentOne() throws Exception {
        ArrayList<CartoonInfo> first = AppDataManager.getInstance().loadCartoonList("0", "0", "3");
        Intent intent = new Intent().putExtra("pos", 1).putExtra("list", first);
        final Details_cartoon ac = Robolectric.buildActivity(Details_cartoon.class, intent).setup().get();
        final ViewPager pager = (ViewPager) ac.findViewById(R.id.image_viewpager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        await(() -> pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(4);
        ac.findViewById(R.id.rel_right).performClick();
        Intent share = shadowOf(ac).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        ShareInfo info = (ShareInfo) share.getSerializableExtra("ShareInfo");
        assertEquals("冷先森睡觉", info.getTitle());
        assertEquals(server.url + "/files/j3_o.png", info.getImageUrl());
    }
}
