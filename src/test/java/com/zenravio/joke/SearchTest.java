/*
 * Robolectric tests for the search screen, its result list and the rank list, all run against a
 * local JokeServer that is restarted before each test. Lists load 10 jokes first. scrollToEnd() is
 * called inside a waitFor loop until every matching joke has arrived. The detail screen is opened
 * from a list click, and position and collect updates flow back to the lists through broadcasts.
 * The tests also check that both lists unregister their receivers when destroyed, and cover the
 * tips shown when there is no match, no network or a server error.
 */
package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenravio.joke.LaunchTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;
import com.zenravio.joke.rank.HomePageActivity;
import com.zenravio.joke.search.Search_Activity;
import com.zenravio.joke.search.Search_List_Activity;

import java.util.List;
import java.util.concurrent.Callable;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private JokeServer server;

    @Before
    public void setUp() throws Exception {
        server = JokeServer.start();
    }

    /**
     * The keyword is the only extra. The component comes from buildActivity.
     */
    private static Search_List_Activity results(String keyword) {
        Intent intent = new Intent().putExtra("keyword", keyword);
        return Robolectric.buildActivity(Search_List_Activity.class, intent).setup().get();
    }

    /**
     * After selecting the last row, the main looper is idled so the list's reaction to reaching
     * the end runs before the caller checks the count.
     */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A search stores the keyword in the "SP_Search" preferences. A fresh Search_Activity
     * therefore lists it as one history row and shows the clear control. Clearing empties both the
     * list and the preferences.
     */
    @Test
    public void aKeywordIsKeptAndSearchedAndTheHistoryCanBeCleared() {
        Search_Activity search = Robolectric.buildActivity(Search_Activity.class).setup().get();
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("企鹅");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(Search_List_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("企鹅", started.getStringExtra("keyword"));

        search = Robolectric.buildActivity(Search_Activity.class).setup().get();
        ListView history = search.findViewById(R.id.search_listview);
        assertEquals(1, history.getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_linear_clear).getVisibility());
        // A click on the history row starts the results screen with that row's keyword.
        history.performItemClick(history.getChildAt(0), 0, 0);
        assertEquals("企鹅", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        search.findViewById(R.id.search_linear_clear).performClick();
        assertEquals(0, history.getCount());
        assertTrue(search.getSharedPreferences("SP_Search", Context.MODE_PRIVATE).getAll().isEmpty());
        // An empty keyword (blanks only) closes the screen, searching nothing.
        edit = search.findViewById(R.id.search_edit);
        edit.setText("  ");
        search.findViewById(R.id.search_linear_bg).performClick();
        assertTrue(search.isFinishing());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /**
     * The expected total is counted straight from the server feed and must be above 10. That way
     * the first page, exactly 10, is not the whole result and loading more has to happen.
     */
    @Test
    public void resultsPageOnOpenTheDetailAndFollowItBack() throws Exception {
        int count = 0;
        for (JsonObject joke : server.feed(null)) {
            count += JokeServer.str(joke, "Content").contains("。") ? 1 : 0;
        }
        final int total = count;
        assertTrue(total > 10);
        Search_List_Activity activity = results("。");
        ListView list = activity.findViewById(R.id.search_listview_content);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Search_List_Activity.getJokes(activity).size() == 10;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.nonet_group_ll).getVisibility());
        // Each round scrolls to the end again, since each scroll can load one more page, until the
        // total is reached.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                scrollToEnd(list);
                return Search_List_Activity.getJokes(activity).size() == total;
            }
        });
        for (Object joke : Search_List_Activity.getJokes(activity)) {
            assertTrue(((JokeListInfo) joke).getContent().contains("。"));
        }
        assertFalse(Search_List_Activity.hasMore(activity));

        // The detail intent carries the search flag, the keyword, the clicked position 3 and the
        // whole loaded list. This lets the detail screen page through every result.
        list.performItemClick(null, 3, 3);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isSearch", false));
        assertEquals("。", detail.getStringExtra("keyword"));
        assertEquals(3, detail.getIntExtra("position", -1));
        assertEquals(total, ((List<?>) detail.getBundleExtra("list").getSerializable("list")).size());

        // The list is moved back to the top first, so the move to row 2 can only come from the
        // broadcast.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.sendBroadcast(new Intent(ImageDetailActivity.searchPositionAction).putExtra("p", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getFirstVisiblePosition());

        // rel_right on the results screen leads to DesktopActivity.
        activity.findViewById(R.id.rel_right).performClick();
        assertEquals(DesktopActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * "企鹅" matches between 1 and 4 jokes, and the list shows one more child than jokes. Once both
     * list screens are destroyed, no receiver is left for any of the four detail actions.
     */
    @Test
    public void aShortResultShowsItsJokesAndBothListsLetGoOfTheirReceiversWhenClosed() throws Exception {
        ActivityController<Search_List_Activity> search = Robolectric.buildActivity(Search_List_Activity.class,
                new Intent().putExtra("keyword", "企鹅")).setup();
        ListView list = search.get().findViewById(R.id.search_listview_content);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Search_List_Activity.getAdapter(search.get()) != null;
            }
        });
        int jokes = Search_List_Activity.getJokes(search.get()).size();
        assertTrue(jokes > 0 && jokes < 5);
        assertEquals(jokes + 1, list.getChildCount());
        search.destroy();
        Robolectric.buildActivity(HomePageActivity.class).setup().destroy();
        for (String action : new String[] {ImageDetailActivity.searchAction, ImageDetailActivity.searchPositionAction,
                ImageDetailActivity.homeAction, ImageDetailActivity.homePositionAction}) {
            assertTrue(action, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).isEmpty());
        }
    }

    /**
     * Clicks row 1, passes the started intent through DesktopTest.copy and builds the detail
     * screen from the result.
     */
    private static ImageDetailActivity openDetail(Activity activity, ListView list) {
        list.performItemClick(null, 1, 1);
        Intent detail = DesktopTest.copy(shadowOf(activity).getNextStartedActivity());
        return Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get();
    }

    /**
     * For each list, the joke opened at row 1 is collected in the detail screen, which is then
     * left through relate_left. Opening the same row again must show currentIsFav "1", so the list
     * picked up the change.
     */
    @Test
    public void aCollectInTheDetailReachesTheSearchAndRankLists() throws Exception {
        Search_List_Activity search = results("。");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Search_List_Activity.getJokes(search).size() == 10;
            }
        });
        HomePageActivity rank = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HomePageActivity.getJokes(rank) != null;
            }
        });
        for (Activity activity : new Activity[] {search, rank}) {
            // The search and rank screens use different list ids, so the id is chosen by which
            // activity is being tested.
            ListView list = activity.findViewById(activity == search ? R.id.search_listview_content : R.id.home_listview);
            ImageDetailActivity detail = openDetail(activity, list);
            DetailTest.collect(detail, "1");
            detail.findViewById(R.id.relate_left).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("1", openDetail(activity, list).currentIsFav);
        }
    }

    /**
     * Three failure paths: a keyword with no match gives the nothings tip, a failing server gives
     * no_net, and with no network the tip is shown right after setup with the progress bar hidden.
     */
    @Test
    public void noMatchNoNetworkAndAServerErrorShowTheTip() throws Exception {
        Search_List_Activity activity = results("外星人");
        TextView tip = activity.findViewById(R.id.text_tipbox);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.nonet_group_ll).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(activity.getString(R.string.nothings), tip.getText().toString());

        server.failing = true;
        Search_List_Activity failed = results("。");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return failed.findViewById(R.id.nonet_group_ll).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(failed.getString(R.string.no_net), ((TextView) failed.findViewById(R.id.text_tipbox)).getText().toString());

        server.failing = false;
        offline();
        Search_List_Activity offline = results("。");
        assertEquals(View.VISIBLE, offline.findViewById(R.id.nonet_group_ll).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.search_pb_load).getVisibility());
    }

    /**
     * Clears the active network for the rest of the current test.
     */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * The rank list must load every feed joke, 10 at a time, ordered by good count from highest to
     * lowest. Once all are in, load-more is off and the footer is hidden.
     */
    @Test
    public void theRankListLoadsPagesOpensTheDetailAndFollowsItBack() throws Exception {
        Intent intent = new Intent().putExtra("client_id", "c1");
        int total = server.feed(null).size();
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.home_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HomePageActivity.getJokes(activity) != null && HomePageActivity.getJokes(activity).size() == 10;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                scrollToEnd(list);
                return HomePageActivity.getJokes(activity).size() == total;
            }
        });
        assertFalse(HomePageActivity.isLoadMoreEnabled(activity));
        for (int i = 1; i < total; i++) {
            JokeListInfo above = (JokeListInfo) HomePageActivity.getJokes(activity).get(i - 1);
            assertTrue(above.getGood_count() >= ((JokeListInfo) HomePageActivity.getJokes(activity).get(i)).getGood_count());
        }
        assertEquals(View.GONE, HomePageActivity.getFooterView(activity).getVisibility());

        // The last row, total - 1, is clicked to check that the position and the full list reach
        // the detail screen.
        list.performItemClick(null, total - 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isHome", false));
        assertEquals(total - 1, detail.getIntExtra("position", -1));
        assertEquals(total, ((List<?>) detail.getBundleExtra("list").getSerializable("list")).size());

        // The list is reset to the top first, so reaching position 6 can only come from the
        // homePositionAction broadcast.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.sendBroadcast(new Intent(ImageDetailActivity.homePositionAction).putExtra("p", 6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getFirstVisiblePosition());

        activity.findViewById(R.id.homepage_rel_left).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * When the server fails, the tip appears and the progress bar is hidden. Offline, nothing is
     * fetched: after one idle the joke list is still null and the progress bar is hidden.
     */
    @Test
    public void theRankListShowsTheTipWhenTheServerFailsAndFetchesNothingOffline() throws Exception {
        server.failing = true;
        HomePageActivity failed = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return failed.findViewById(R.id.nonet_group_ll).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, failed.findViewById(R.id.homepage_pb_load).getVisibility());

        offline();
        HomePageActivity offline = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(HomePageActivity.getJokes(offline));
        assertEquals(View.GONE, offline.findViewById(R.id.homepage_pb_load).getVisibility());
    }
}
