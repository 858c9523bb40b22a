/*
 * Robolectric tests that drive the settings screens against a stub JokeServer started fresh for
 * each test. They check what the screens store in shared preferences, which activities they start,
 * which dialogs and toasts they show and what they send to the server. Each test builds its
 * activities through Robolectric, acts on views by id, then reads results back from preferences,
 * the activity's queue of started intents or the server's recorded lists. Where a result depends
 * on background network work, the test polls with LaunchTest.waitFor until a condition holds
 * rather than assuming the work has finished.
 */
package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenravio.joke.LaunchTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.slavesdk.MessageManager;
import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.setting.About;
import com.zenravio.joke.setting.BillboardDetailActivity;
import com.zenravio.joke.setting.Billboard;
import com.zenravio.joke.setting.Feedback;
import com.zenravio.joke.setting.Idset;
import com.zenravio.joke.setting.FeedbackActivity;
import com.zenravio.joke.setting.SaveDirectoryActivity;
import com.zenravio.joke.setting.SettingActivity;
import com.zenravio.joke.setting.SysSetting;

import java.io.File;
import java.util.concurrent.Callable;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageCache;
import unnamed.PrefKeys;
import unnamed.ShareInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private JokeServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = JokeServer.start();
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("getui_count", 0).edit().putString("clientid", "c1").commit();
    }

    /** Drags a SlipButton from its left edge and lets go at x. */
    private static void slide(View slip, float x) {
        // The press lands at (2, 2), near the left edge, and the release x picks the side: the
        // tests use 60 to turn a switch on and 2 to turn it off.
        slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 2, 0));
    }

    private static String started(Activity a) {
        // Each call takes the next queued started intent, so repeated calls walk through the
        // started activities in order; an empty queue gives null and the call then throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private void offline() {
        // Clearing the active network info makes the device report no connection, which is what
        // sends the notice page into its offline layout.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void theLaunchMarksTheNewestNoticeAndFeedbackReplyAsNew() throws Exception {
        Robolectric.buildActivity(Loading.class).setup();
        // Loading is expected to fetch the newest feedback reply id in the background, so the wait
        // ends once that id has been written to the ABOUT preferences.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return context.getSharedPreferences(PrefKeys.ABOUT, 0).contains("new_feedback_id");
            }
        });
        assertEquals("1", context.getSharedPreferences(PrefKeys.ABOUT, 0).getString("new_feedback_id", null));
        // With the newest ids stored, the hub shows its badge; clicking the notice row then copies
        // the newest notice id, "2", into board_id as the seen id.
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.img_new).getVisibility());
        hub.findViewById(R.id.rel_notice).performClick();
        assertEquals("2", context.getSharedPreferences(PrefKeys.BOARD_PREFS, 0).getString("board_id", null));
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.img_new).getVisibility());
    }

    @Test
    public void hubRowsOpenTheirScreensClearTheCacheAndTheNoticeBadge() throws Exception {
        // Stores "2" as the newest notice id with no seen id yet, so the hub starts with its badge
        // showing.
        context.getSharedPreferences(PrefKeys.BOARD_PREFS, 0).edit().putString("new_board_id", "2").commit();
        // A file in the image cache directory lets the clean-cache row be checked by whether the
        // file is removed.
        File cached = new File(ImageCache.getDir(), "x");
        cached.createNewFile();
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.img_new).getVisibility());
        hub.findViewById(R.id.rel_notice).performClick();
        assertEquals(Billboard.class.getName(), started(hub));
        assertEquals(View.GONE, hub.findViewById(R.id.img_new).getVisibility());
        assertEquals("2", context.getSharedPreferences(PrefKeys.BOARD_PREFS, 0).getString("board_id", null));
        hub.findViewById(R.id.rel_sysset).performClick();
        assertEquals(SysSetting.class.getName(), started(hub));
        hub.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(hub));
        hub.findViewById(R.id.rel_about).performClick();
        assertEquals(About.class.getName(), started(hub));
        hub.findViewById(R.id.rel_idset).performClick();
        assertEquals(Idset.class.getName(), started(hub));
        // The top-right image starts the share screen with a ShareInfo extra marked as sharing the
        // app itself.
        hub.findViewById(R.id.img_right_img).performClick();
        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertTrue(((ShareInfo) share.getSerializableExtra("ShareInfo")).isApp());
        hub.findViewById(R.id.clean_cache).performClick();
        assertFalse(cached.exists());
        // An older id stored as seen shows no badge.
        hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, hub.findViewById(R.id.img_new).getVisibility());
    }

    @Test
    public void nightModeSwitchesStoreTheModeAndRestartTheScreen() {
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Sliding to x 60 turns night mode on: mode 1 is stored, the hub finishes and starts
        // itself again, and the new instance picks the night theme.
        slide(hub.findViewById(R.id.mode_setting_switch), 60);
        // The default 0 differs from the expected 1, so a missing key fails the check instead of
        // passing.
        assertEquals(1, context.getSharedPreferences(PrefKeys.THEME_PREFS, 0).getInt(PrefKeys.THEME_MODE, 0));
        assertTrue(hub.isFinishing());
        Intent restart = shadowOf(hub).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), restart.getComponent().getClassName());
        // Building from the restart intent checks that a fresh instance reads the stored mode.
        SettingActivity night = Robolectric.buildActivity(SettingActivity.class, restart).setup().get();
        assertEquals(R.style.AppTheme_Night, night.themeRes);

        SysSetting sys = Robolectric.buildActivity(SysSetting.class).setup().get();
        // SysSetting has the same switch; sliding to x 2 stores mode 0, and the default 1 makes
        // sure a missing key would fail.
        slide(sys.findViewById(R.id.mode_setting_switch), 2);
        assertEquals(0, context.getSharedPreferences(PrefKeys.THEME_PREFS, 0).getInt(PrefKeys.THEME_MODE, 1));
        assertTrue(sys.isFinishing());
        assertEquals(SysSetting.class.getName(), started(sys));
    }

    /**
     * Native graphics mode gives real pixel output, and the xxhdpi qualifier runs the check on a
     * dense screen.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSwitchSetOnDrawsItsOnBackgroundOnADenseScreen() {
        SysSetting sys = Robolectric.buildActivity(SysSetting.class).setup().get();
        // Decoding through the activity's resources applies the same screen density as the view,
        // so a pixel one column from the left edge at mid height can be compared directly.
        Bitmap on = BitmapFactory.decodeResource(sys.getResources(), R.drawable.switchonbg);
        Bitmap drawn = Bitmap.createBitmap(on.getWidth(), on.getHeight(), Bitmap.Config.ARGB_8888);
        // Nothing is slid first, so the push switch is drawn in its starting state, which the test
        // expects to be on.
        sys.findViewById(R.id.tuisong_set).draw(new Canvas(drawn));
        assertEquals(on.getPixel(1, on.getHeight() / 2), drawn.getPixel(1, on.getHeight() / 2));
    }

    @Test
    public void systemSettingsSwitchPushAndClearImages() throws Exception {
        SysSetting sys = Robolectric.buildActivity(SysSetting.class).setup().get();
        // Sliding off stores push_status false and turns push off in the MessageManager singleton;
        // each getBoolean default is the opposite of the expected value so a missing key fails.
        slide(sys.findViewById(R.id.tuisong_set), 2);
        assertFalse(context.getSharedPreferences("push", 0).getBoolean("push_status", true));
        assertFalse(MessageManager.getInstance().pushOn);
        slide(sys.findViewById(R.id.tuisong_set), 60);
        assertTrue(context.getSharedPreferences("push", 0).getBoolean("push_status", false));
        assertTrue(MessageManager.getInstance().pushOn);

        final File cached = new File(ImageCache.getDir(), "y");
        cached.createNewFile();
        sys.findViewById(R.id.rel_clear).performClick();
        // The clear row shows a dialog while the cache is cleared; the wait ends once that dialog
        // has closed and a toast has appeared.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing() && ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertFalse(cached.exists());
        assertEquals("图片缓存已清空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticesComeFromTheServerAndOpenTheirPage() throws Exception {
        final Billboard board = Robolectric.buildActivity(Billboard.class).setup().get();
        final ListView list = board.findViewById(R.id.bill_list);
        // Billboard loads its notices from the server in the background, so the wait ends once an
        // adapter has been set on the list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, board.findViewById(R.id.pb_load).getVisibility());
        // Position 0 is expected to open notice2.html, passed on as the billurl extra that the
        // detail page loads into its web view.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(server.url + "/files/notice2.html", open.getStringExtra("billurl"));
        BillboardDetailActivity page = Robolectric.buildActivity(BillboardDetailActivity.class, open).setup().get();
        assertEquals(server.url + "/files/notice2.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.image_web_web)).getLastLoadedUrl());

        // With no active network, a second page built from the same intent shows the offline group
        // and hides the web view.
        offline();
        page = Robolectric.buildActivity(BillboardDetailActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_web_offline_group_ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.image_web_web).getVisibility());
    }

    @Test
    public void aFailingServerLeavesTheNoticesEmpty() throws Exception {
        // No adapter is expected on failure, so the wait uses Billboard.isLoading instead;
        // afterwards both the adapter and the announcements stay null.
        server.failing = true;
        Billboard board = Robolectric.buildActivity(Billboard.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !Billboard.isLoading(board);
            }
        });
        assertNull(((ListView) board.findViewById(R.id.bill_list)).getAdapter());
        assertNull(Billboard.getAnnouncements(board));
    }

    @Test
    public void feedbackShowsRepliesAndSubmitsTextButNotBlankText() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.freeback_list);
        // The feedback list is expected to show one row, with the reply text, prefixed, in its
        // second text view.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("回复：已经加上了，在设置里打开。", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        EditText edit = screen.findViewById(R.id.freeback_edit);
        // Whitespace-only text is rejected with a toast before anything is sent, so the server
        // still records its two starting entries.
        edit.setText("  ");
        screen.findViewById(R.id.freedback_relative).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.list("feedback").size());

        // Valid text becomes a second row in text1, is sent as the third server entry carrying the
        // stored client id, and clears the input.
        edit.setText("加个搜索吧");
        screen.findViewById(R.id.freedback_relative).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("加个搜索吧", ((TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("c1", server.list("feedback").get(2).getAsJsonObject().get("cid").getAsString());
        assertEquals("", edit.getText().toString());

        // Feedback is a separate page whose title reads 反馈 and whose left button finishes it.
        Feedback page = Robolectric.buildActivity(Feedback.class).setup().get();
        assertEquals("反馈", ((TextView) page.findViewById(R.id.text_centent_top)).getText().toString());
        page.findViewById(R.id.rel_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void saveFolderIsBrowsedCreatedChosenAndReadBack() throws Exception {
        // With storage mounted, the picker opens in ColdJoke under the storage root, which is
        // expected to hold an image subfolder already.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        SaveDirectoryActivity picker = Robolectric.buildActivity(SaveDirectoryActivity.class).setup().get();
        assertEquals(new File(root, "ColdJoke"), SaveDirectoryActivity.getCurrentDirectory(picker));
        assertTrue(SaveDirectoryActivity.getSubDirectories(picker).contains("image"));

        // Going up from ColdJoke reaches the root, where the back-to-parent row hides; clicking
        // ColdJoke by its index goes back down.
        picker.findViewById(R.id.savepath_linearlayout_backtoparent).performClick();
        assertEquals(root, SaveDirectoryActivity.getCurrentDirectory(picker));
        assertEquals(View.GONE, picker.findViewById(R.id.savepath_linearlayout_backtoparent).getVisibility());
        ListView list = picker.findViewById(R.id.savepath_listview);
        list.performItemClick(null, SaveDirectoryActivity.getSubDirectories(picker).indexOf("ColdJoke"), 0);
        assertEquals(new File(root, "ColdJoke"), SaveDirectoryActivity.getCurrentDirectory(picker));

        // A new folder is named through the dialog's EditText; idling the main looper lets work
        // posted by the positive button finish before the folder is checked.
        picker.findViewById(R.id.savepath_textview_creatdirectory).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("gif");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(root, "ColdJoke/gif").isDirectory());
        list.performItemClick(null, SaveDirectoryActivity.getSubDirectories(picker).indexOf("gif"), 0);
        // Saving finishes the picker and stores the chosen path under saveDirectory_String in the
        // cjoke preferences.
        picker.findViewById(R.id.savepath_textview_savedirectory).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(new File(root, "ColdJoke/gif").getPath(), context.getSharedPreferences("cjoke", 0).getString("saveDirectory_String", null));

        // A new picker still opens at ColdJoke, yet the saved gif row is shown checked.
        picker = Robolectric.buildActivity(SaveDirectoryActivity.class).setup().get();
        assertEquals(new File(root, "ColdJoke"), SaveDirectoryActivity.getCurrentDirectory(picker));
        list = picker.findViewById(R.id.savepath_listview);
        int gif = SaveDirectoryActivity.getSubDirectories(picker).indexOf("gif");
        assertTrue(((CheckedTextView) list.getAdapter().getView(gif, null, list)).isChecked());
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensGuideAndFeedback() throws Exception {
        // A newest feedback id of "5" with no seen id keeps the About badge showing until the idea
        // row is opened.
        context.getSharedPreferences(PrefKeys.ABOUT, 0).edit().putString("new_feedback_id", "5").commit();
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("版本号：v1.0", ((TextView) about.findViewById(R.id.about_v)).getText().toString());
        about.findViewById(R.id.rel_check).performClick();
        // The check shows a ProgressDialog first; once the latest alert dialog is something else,
        // it is the update prompt, whose positive button opens the server's apk URL.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.url + "/files/joke-1.1.apk", shadowOf(about).getNextStartedActivity().getDataString());
        // Lowering the server's versionCode to 1 is expected to make the next check report that
        // the app is already up to date.
        server.data.getAsJsonObject("version").addProperty("versionCode", 1);
        about.findViewById(R.id.rel_check).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已经是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A failing server gives the failure toast instead of either result.
        server.failing = true;
        about.findViewById(R.id.rel_check).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "检查更新失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // The introduce row opens Guide with the guide image ids and leaves the badge; only the
        // idea row hides it and records "5" as the seen feedback id.
        about.findViewById(R.id.rel_introduce).performClick();
        Intent guide = shadowOf(about).getNextStartedActivity();
        assertEquals(Guide.class.getName(), guide.getComponent().getClassName());
        assertEquals(R.drawable.yindao_1, guide.getIntArrayExtra("imageIds")[0]);
        assertEquals(View.VISIBLE, about.findViewById(R.id.img_new).getVisibility());
        about.findViewById(R.id.rel_idea).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(about));
        assertEquals(View.GONE, about.findViewById(R.id.img_new).getVisibility());
        assertEquals("5", context.getSharedPreferences(PrefKeys.ABOUT, 0).getString("feedback_id", null));
    }
}
