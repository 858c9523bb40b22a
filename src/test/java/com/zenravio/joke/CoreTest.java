/*
 * Robolectric tests against a local JokeServer. They cover AppDataManager's paged joke list, its
 * null result when the server fails, and BaseActivity restarting when the theme preference
 * changes.
 */
package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppDataManager;
import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private JokeServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so a test that sets failing or changes data does not
        // affect the others.
        server = JokeServer.start();
    }

    @Test
    public void jokePagesComeFromTheServer() {
        AppDataManager data = AppDataManager.getInstance();
        int total = server.feed("new").size();
        // Pages hold 10 jokes. Page 2 starts at jid "11" and holds the remaining total - 10, and
        // page 3 is empty rather than null.
        OnlineResponse<JokeListInfo> first = data.loadJokeList("new", 1);
        OnlineResponse<JokeListInfo> second = data.loadJokeList("new", 2);
        assertEquals(total, first.count);
        assertEquals(10, first.items.size());
        assertEquals("11", second.items.get(0).getJid());
        assertEquals(total - 10, second.items.size());
        // The original image URL is built on the server's base URL, so the second joke of page 2
        // (jid 12) points at /files/j12_o.
        assertTrue(second.items.get(1).getOriginalImageUrl().startsWith(server.url + "/files/j12_o"));
        assertEquals(0, data.loadJokeList("new", 3).items.size());
    }

    @Test
    public void aFailingServerGivesNoPage() {
        server.failing = true;
        // A failed load returns null, not an empty page.
        assertNull(AppDataManager.getInstance().loadJokeList("new", 1));
    }

    @Test
    public void aScreenRestartsInTheOtherThemeWhenNightModeChanges() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        assertEquals(R.style.AppTheme_Default, activity.themeRes);
        // Setting the theme mode to 1 while the screen is paused makes the next resume finish it
        // and start a new BaseActivity in its place.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.THEME_PREFS, Context.MODE_PRIVATE)
                .edit().putInt(PrefKeys.THEME_MODE, 1).commit();
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), restart.getComponent().getClassName());
    }
}
