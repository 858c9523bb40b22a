package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import com.zenravio.joke.activity.TitleActivity;
import com.zenravio.joke.widget.AnimationTabhost;
import com.zenravio.joke.widget.FlipperLayout;
import com.zenravio.joke.widget.KeyboardListenRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;

@RunWith(RobolectricTestRunner.class)
public class PushAndWidgetsTest {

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

    @Test
    public void keyboardLayoutReportsShownAndHidden() {
        KeyboardListenRelativeLayout layout = new KeyboardListenRelativeLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        final List<Integer> states = new ArrayList<Integer>();
        layout.setOnKeyboardStateChangedListener(states::add);
        layout.layout(0, 0, 480, 800);
        layout.layout(0, 0, 480, 500);
        layout.layout(0, 0, 480, 800);
        assertEquals("[-1, -3, -2]", states.toString());
    }

    @Test
    public void flipperOpensAndClosesItsDrawer() {
        FlipperLayout.edgeWidth = 40;
        FlipperLayout flipper = new FlipperLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        View content = new View(RuntimeEnvironment.getApplication());
        content.setClickable(true);
        flipper.addView(new View(RuntimeEnvironment.getApplication()));
        flipper.addView(content);
        flipper.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        flipper.layout(0, 0, 480, 800);
        touch(flipper, MotionEvent.ACTION_DOWN, 10, 0);
        touch(flipper, MotionEvent.ACTION_MOVE, 150, 200);
        touch(flipper, MotionEvent.ACTION_MOVE, 300, 400);
        touch(flipper, MotionEvent.ACTION_UP, 300, 800);
        assertEquals(1, flipper.getScreenState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        flipper.computeScroll();
        assertEquals(-440, flipper.getChildAt(1).getScrollX());
        touch(flipper, MotionEvent.ACTION_DOWN, 470, 1000);
        touch(flipper, MotionEvent.ACTION_UP, 470, 1100);
        assertEquals(0, flipper.getScreenState());
    }

    private static void touch(View view, int action, float x, long time) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, x, 100, 0));
    }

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
        host.setAnimationSwitch(true);
        host.setCurrentTab(1);
        assertEquals(2, host.getTabCount());
        assertEquals("b", host.getCurrentTabTag());
        assertNotNull(host.getCurrentView().getAnimation());
    }
}
