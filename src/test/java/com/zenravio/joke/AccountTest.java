package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.cartoon.Details_cartoon;
import com.zenravio.joke.entity.CartoonInfo;
import com.zenravio.joke.setting.Idset;
import com.zenravio.base.App;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppDataManager;
import unnamed.ShareInfo;
import unnamed.SinaWeibo;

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

    /** Taps a row of the accounts screen; when it asks to confirm, confirms. */
    private static void tap(Idset ac, int row, boolean confirm) {
        ac.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (confirm) {
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure).performClick();
        }
    }

    private static String text(Activity ac, int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    @Test
    public void accountsSignInShowTheNameAndSignOutAfterConfirming() throws Exception {
        SinaWeibo.user = "sina_friend_long";
        final Idset ac = Robolectric.buildActivity(Idset.class).setup().get();
        assertEquals("登录", text(ac, R.id.text_sina));
        assertEquals("登录", text(ac, R.id.text_qq));
        assertEquals("绑定", text(ac, R.id.text_renren));

        tap(ac, R.id.rel_idset_sina, false);
        await(() -> text(ac, R.id.sina_name).equals("sina_fri..."));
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
        assertTrue(ac.getSharedPreferences("sp_sina", 0).getAll().isEmpty());
        assertTrue(ac.getSharedPreferences("token_info", 0).getAll().isEmpty());
        assertFalse(((App) ac.getApplication()).renrenClient.isLoggedIn());
        Idset again = Robolectric.buildActivity(Idset.class).setup().get();
        assertEquals("登录", text(again, R.id.text_sina));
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
