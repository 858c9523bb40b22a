package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;
import com.zenravio.joke.newjoke.ImageViewerActivity;
import com.zenravio.joke.widget.TouchImageView;

import java.io.File;
import java.time.Duration;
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

    @Test
    public void theViewerShowsRotatesZoomsHidesItsToolbarAndSavesTheImage() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved");
        RuntimeEnvironment.getApplication().getSharedPreferences("cjoke", 0).edit().putString("saveDirectory_String", dir.getPath()).commit();
        String url = server.url + "/files/j3_o.png";
        ImageViewerActivity a = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent().putExtra("imageURL", url)).setup().get();
        waitFor(() -> a.findViewById(R.id.imageviewer_progress).getVisibility() == View.GONE);
        TouchImageView image = a.findViewById(R.id.imageviewer_imageviewtouchbase);
        a.findViewById(R.id.imageviewer_imageview_rotateright).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.imageviewer_relativelayout_toolbar).getVisibility());
        a.findViewById(R.id.imageviewer_linearlayout_save).performClick();
        assertTrue(new File(dir, url.hashCode() + ".png").length() > 0);
    }
}
