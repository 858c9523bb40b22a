package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppDataManager;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private JokeServer server;

    @Before
    public void setUp() throws Exception {
        server = JokeServer.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    private ImageDetailActivity openDetail(int position) {
        Bundle list = new Bundle();
        list.putSerializable("list", new ArrayList<JokeListInfo>(AppDataManager.getInstance().loadJokeList("new", 1).items));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("list", list).putExtra("position", position).putExtra("type", "0").putExtra("title", "最新");
        return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
    }

    private static View page(ImageDetailActivity a) {
        return ImageDetailActivity.getPagerAdapter(a).getCurrentPage();
    }

    @Test
    public void swipingShowsEachJokeLoadsTheNextPageAndBroadcastsThePosition() throws Exception {
        ImageDetailActivity a = openDetail(7);
        List<?> jokes = ImageDetailActivity.getJokes(a);
        assertEquals(10, jokes.size());
        ViewPager pager = a.findViewById(R.id.pager);
        pager.setCurrentItem(8);
        waitFor(() -> jokes.size() == 12);
        assertEquals(12, pager.getAdapter().getCount());
        pager.setCurrentItem(11);
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = page(a).findViewById(R.id.detail_fragment_text_context);
        assertEquals(((JokeListInfo) jokes.get(11)).getContent(), text.getText().toString());
        a.findViewById(R.id.relate_left).performClick();
        assertTrue(a.isFinishing());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(ImageDetailActivity.positionAction, sent.getAction());
        assertEquals(11, sent.getIntExtra("p", -1));
    }
}
