package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenravio.joke.LaunchTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.cartoon.Details_cartoon;
import com.zenravio.joke.contribute.Contribute_activity;
import com.zenravio.joke.entity.CartoonInfo;
import com.zenravio.joke.setting.Idset;
import com.zenravio.joke.setting.Weiboweixin;
import com.zenravio.base.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.AppDataManager;
import unnamed.ImageCache;
import unnamed.ShareInfo;
import unnamed.SinaSession;
import unnamed.SinaUserApi;
import unnamed.SinaWeibo;
import unnamed.ShareSender;
import unnamed.ThirdPartyShare;

/**
 * Robolectric tests of the account, follow and share screens, run against a local JokeServer.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private JokeServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server; the recorded follows and shares are static, so they are
        // cleared here as well.
        server = JokeServer.start();
        SinaUserApi.follows.clear();
        ShareSender.sent.clear();
        ThirdPartyShare.sent.clear();
    }

    /** Taps a row of the accounts screen; when it asks to confirm, confirms. */
    private static void tap(Idset ac, int row, boolean confirm) {
        ac.findViewById(row).performClick();
        // Runs the posted main-thread work, so any confirm dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        if (confirm) {
            // Only the latest dialog is clicked, so each confirming tap must open its own dialog.
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure).performClick();
        }
    }

    private static String text(Activity ac, int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    @Test
    public void accountsSignInShowTheNameAndSignOutAfterConfirming() throws Exception {
        // Long enough to be shown cut to its first eight characters plus "...".
        SinaWeibo.user = "sina_friend_long";
        final Idset ac = Robolectric.buildActivity(Idset.class).setup().get();
        assertEquals("登录", text(ac, R.id.text_sina));
        assertEquals("登录", text(ac, R.id.text_qq));
        assertEquals("绑定", text(ac, R.id.text_renren));

        tap(ac, R.id.rel_idset_sina, false);
        // The Sina name arrives asynchronously, so it is polled; QQ and Renren are checked right
        // after their taps.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(ac, R.id.sina_name).equals("sina_fri...");
            }
        });
        assertEquals("注销", text(ac, R.id.text_sina));
        tap(ac, R.id.rel_idset_qq, false);
        assertEquals("qq_user", text(ac, R.id.tencent_name));
        assertEquals("注销", text(ac, R.id.text_qq));
        tap(ac, R.id.rel_renren_id, false);
        assertEquals("renren_user", text(ac, R.id.renern_username));
        assertEquals("注销", text(ac, R.id.text_renren));

        tap(ac, R.id.rel_idset_sina, true);
        tap(ac, R.id.rel_idset_qq, true);
        tap(ac, R.id.rel_renren_id, true);
        assertEquals("新浪微博", text(ac, R.id.sina_name));
        assertEquals("登录", text(ac, R.id.text_qq));
        assertEquals("绑定人人网账号", text(ac, R.id.renern_username));
        // Sign-out empties both preference files and the Renren session, and a new screen starts
        // signed out.
        assertTrue(ac.getSharedPreferences("sp_sina", 0).getAll().isEmpty());
        assertTrue(ac.getSharedPreferences("token_info", 0).getAll().isEmpty());
        assertFalse(((App) ac.getApplication()).renrenClient.isLoggedIn());
        Idset again = Robolectric.buildActivity(Idset.class).setup().get();
        assertEquals("登录", text(again, R.id.text_sina));
    }

    private static int background(Activity ac, int id) {
        Drawable background = ac.findViewById(id).getBackground();
        // 0 means no background; otherwise this is the resource the drawable was made from.
        return background == null ? 0 : shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void followTheOfficialWeiboSigningInFirst() throws Exception {
        SinaWeibo.user = "weibo_user";
        final Weiboweixin ac = Robolectric.buildActivity(Weiboweixin.class).setup().get();
        final ListView list = (ListView) ac.findViewById(R.id.weiboweixin_lis);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(3, list.getAdapter().getCount());
        // The follow button starts with no background drawable until the follow state is known.
        assertEquals(0, background(ac, R.id.rel_attention));

        ac.findViewById(R.id.rel_attention).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return background(ac, R.id.rel_attention) == R.drawable.sina_up;
            }
        });
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The follow is recorded under the signed-in user, and that user's screen name is stored.
        assertTrue(SinaUserApi.follows.get("weibo_user").contains(SinaSession.officialAccount));
        assertEquals("weibo_user", ac.getSharedPreferences("sp_sina", 0).getString("screen_name", null));

        // A new screen asks again and shows followed; once the follows are cleared, a third screen
        // shows not followed.
        final Weiboweixin again = Robolectric.buildActivity(Weiboweixin.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return background(again, R.id.rel_attention) == R.drawable.sina_up;
            }
        });
        SinaUserApi.follows.clear();
        final Weiboweixin unfollowed = Robolectric.buildActivity(Weiboweixin.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return background(unfollowed, R.id.rel_attention) == R.drawable.sina;
            }
        });
    }

    @Test
    public void signedInOnThePublishingScreenTheFollowIsTheUsersAndWithoutAUserRefused() throws Exception {
        SinaWeibo.user = "weibo_poster";
        // The Sina share tap on the publishing screen signs weibo_poster in before the follow
        // screen opens.
        Robolectric.buildActivity(Contribute_activity.class).setup().get().findViewById(R.id.sina_share).performClick();
        final Weiboweixin ac = Robolectric.buildActivity(Weiboweixin.class).setup().get();
        ac.findViewById(R.id.rel_attention).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the follow attempt has ended.
                return !SinaSession.following;
            }
        });
        // Exactly one follower is recorded, and it is the user signed in on the publishing screen.
        assertEquals(Arrays.asList("weibo_poster"), new ArrayList<String>(SinaUserApi.follows.keySet()));

        SinaUserApi.follows.clear();
        // With an access token the app did not sign in with, the follow is refused: nothing is
        // recorded and the button shows not followed.
        ac.sinaPrefs.edit().putString("access_token", "another app's token").commit();
        ac.findViewById(R.id.rel_attention).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !SinaSession.following;
            }
        });
        assertTrue(SinaUserApi.follows.isEmpty());
        // Lets the handler's message reach the button before its background is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.sina, background(ac, R.id.rel_attention));
    }

    private Share_Activity share(ShareInfo info) {
        Intent intent = new Intent().putExtra("ShareInfo", info);
        return Robolectric.buildActivity(Share_Activity.class, intent).setup().get();
    }

    private ShareInfo info(int type, boolean app) {
        // The arguments are title, content, image url, small image url, the suffix added to sent
        // text, the channel type, and the app flag.
        return new ShareInfo("标题", "内容", server.url + "/files/j3_o.png", server.url + "/files/j3_s.png", " 来自冷笑话", type, app);
    }

    private static void send(Share_Activity ac, String text) {
        ((EditText) ac.findViewById(R.id.share_EditText)).setText(text);
        ac.findViewById(R.id.rel_Share).performClick();
        // Runs the work the send posts, so the assertions see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareTheTextAndImageToAllChannels() throws Exception {
        final Share_Activity ac = share(info(1, false));
        assertEquals("内容", text(ac, R.id.share_EditText));
        // The counter is 140 minus the text length: 140 - 2 = 138 for the prefilled text.
        assertEquals("138", text(ac, R.id.text_size));
        final String path = ImageCache.getInstance().getCachePath(server.url + "/files/j3_o.png");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The image is cached in the background; both the file and the preview must be
                // present.
                return new File(path).exists() && ((ImageView) ac.findViewById(R.id.share_img)).getDrawable() != null;
            }
        });
        ((EditText) ac.findViewById(R.id.share_EditText)).setText("abc");
        // A programmatic setText does not recompute the counter.
        assertEquals("138", text(ac, R.id.text_size));
        send(ac, "好笑");
        // The sent text is the typed text plus the suffix, and the image is the cached file.
        assertEquals(Arrays.asList("image", "好笑 来自冷笑话", path, "0"), Arrays.asList(ShareSender.sent.get(0)));
        assertTrue(ac.isFinishing());
    }

    @Test
    public void eachTypeSharesThroughItsChannel() throws Exception {
        Share_Activity app = share(info(1, true));
        assertEquals(AppConfig.SHARE_APP_TEXT, text(app, R.id.share_EditText));
        app.findViewById(R.id.rel_Share).performClick();
        // An app share sends text only, with no image.
        assertEquals(Arrays.asList("text", AppConfig.SHARE_APP_TEXT, null, "0"), Arrays.asList(ShareSender.sent.get(0)));
        String path = ImageCache.getInstance().getCachePath(server.url + "/files/j3_o.png");
        // Downloaded up front, so the type-2 share finds the image already cached.
        assertTrue(AppDataManager.getInstance().download(server.url + "/files/j3_o.png", new File(path)));
        send(share(info(2, false)), "二");
        assertEquals(Arrays.asList("image", "二 来自冷笑话", path), Arrays.asList(ThirdPartyShare.sent.get(0)).subList(0, 3));
        // Without image urls, the type-2 share falls back to text.
        send(share(new ShareInfo("标题", "内容", "", "", " 来自冷笑话", 2, false)), "文字");
        assertEquals(Arrays.asList("text", "文字 来自冷笑话"), Arrays.asList(ThirdPartyShare.sent.remove(1)).subList(0, 2));
        send(share(info(3, false)), "三");
        // Type 3 sends a link: the text without the suffix, the image url, the app url and the
        // title.
        assertEquals(Arrays.asList("link", "三", server.url + "/files/j3_o.png", AppConfig.SHARE_APP_URL, "标题"),
                Arrays.asList(ThirdPartyShare.sent.get(1)));
        Share_Activity favourite = share(info(4, false));
        send(favourite, "四");
        // Type 4 saves a "title: text" favourite and sends nothing through ShareSender, which
        // still holds only the first app share.
        assertEquals(Arrays.asList("标题: 四"), ((App) favourite.getApplication()).favorites.saved);
        assertEquals(1, ShareSender.sent.size());
    }

    @Test
    public void emptyTooLongAndOfflineSharesAreRefused() {
        Share_Activity ac = share(info(1, true));
        // Text of only spaces is refused as empty.
        send(ac, "  ");
        assertEquals("段位不够，冷先森接收不了空段子。", ShadowToast.getTextOfLatestToast());
        // 141 characters is one over the limit, so the counter reads 140 - 141 = -1.
        String longText = new String(new char[141]).replace('\0', '字');
        send(ac, longText);
        assertEquals("-1", text(ac, R.id.text_size));
        assertEquals("字数超出限制了", ShadowToast.getTextOfLatestToast());
        ConnectivityManager manager = (ConnectivityManager) ac.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the share is refused, and the screen stays open.
        shadowOf(manager).setActiveNetworkInfo(null);
        send(ac, "好笑");
        assertEquals("没有网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());
        assertTrue(ShareSender.sent.isEmpty());
    }

    @Test
    public void aSendWhileTheImageDownloadsGoesOutWhenItArrives() throws Exception {
        final CountDownLatch held = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        // The server answers one call at a time: while this one is held, the image waits too.
        server.route("/hold", new JokeServer.Route() {
            public Object handle(Map<String, String> p) throws Exception {
                held.countDown();
                release.await();
                return JokeServer.reply("0", "ok");
            }
        });
        // Occupies the server, so the share's image download is blocked until release.
        new Thread(new Runnable() {
            public void run() {
                AppDataManager.getInstance().get("/hold");
            }
        }).start();
        // The server is busy before the share screen starts.
        held.await();
        Share_Activity ac = share(info(1, false));
        send(ac, "等图");
        // The screen closes at once while the share waits for its image.
        assertTrue(ac.isFinishing());
        assertTrue(ShareSender.sent.isEmpty());
        release.countDown();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShareSender.sent.size() == 1;
            }
        });
        // The share goes out once the image arrives, with the suffix added.
        assertEquals("等图 来自冷笑话", ShareSender.sent.get(0)[1]);
    }

    @Test
    public void comicPagesSwipeLoadMoreAndShareTheCurrentOne() throws Exception {
        ArrayList<CartoonInfo> first = AppDataManager.getInstance().loadCartoonList("0", "0", "3");
        // The viewer opens on position 1 of the first loaded list.
        Intent intent = new Intent().putExtra("pos", 1).putExtra("list", first);
        final Details_cartoon ac = Robolectric.buildActivity(Details_cartoon.class, intent).setup().get();
        final ViewPager pager = (ViewPager) ac.findViewById(R.id.image_viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Moving to the last loaded page loads more, growing the pager to five pages.
        pager.setCurrentItem(2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter().getCount() == 5;
            }
        });
        pager.setCurrentItem(4);
        // The share button shares the current page, the fifth.
        ac.findViewById(R.id.rel_right).performClick();
        Intent share = shadowOf(ac).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        ShareInfo info = (ShareInfo) share.getSerializableExtra("ShareInfo");
        assertEquals("冷先森睡觉", info.getTitle());
        assertEquals(server.url + "/files/j3_o.png", info.getImageUrl());
        // A volume key leaves the viewer open; back closes it.
        ac.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(ac.isFinishing());
        ac.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ac.isFinishing());
    }
}
