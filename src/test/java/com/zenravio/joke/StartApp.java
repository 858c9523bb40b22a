/*
 * Runs the app once, end to end, for inspection, and its only assertion is that Loading leads to
 * DesktopActivity. The main looper is advanced by hand throughout: each wait sleeps on the real
 * clock for background network work, then idles the looper so posted results reach the views.
 * texts and hasPicture walk the view tree from the decor view and decide when the two polling
 * loops may stop.
 */
package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.joke.desktop.DesktopActivity;

import jokeserver.JokeServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part for the start command: starts the stub joke server, launches Loading, follows it
 * to the desktop, prints what the home screen shows and writes target/start.png. Not in the normal
 * test run (its name matches no test pattern); run it with
 * mvn -B -q test -Dtest=StartApp
 * (the pom opens java.io to Robolectric, whose native graphics decode files through it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        JokeServer server = JokeServer.start();
        System.out.println("joke server at " + server.url);
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        // The sleep gives background work real time, and idleFor then moves the looper clock 1.5 s
        // forward so Loading's delayed posts run.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(DesktopActivity.class.getName(), next.getComponent().getClassName());

        DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class, next).setup().get();
        View decor = desktop.getWindow().getDecorView();
        // The first joke text of the new feed shows that the home screen has loaded; the loop
        // rebuilds the text dump on each pass and gives up after 10 s.
        String first = JokeServer.str(server.feed("new").get(0), "Content");
        StringBuilder shown = new StringBuilder();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && shown.indexOf(first) < 0; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown.setLength(0);
            texts(decor, shown);
        }
        System.out.println("home screen:\n" + shown);
        // The pictures of the image jokes arrive after their text.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !hasPicture(decor); ) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The decor view has its size from setup, so it can be drawn straight into a bitmap of
        // that size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static boolean hasPicture(View view) {
        // Requiring a non-zero width means an image view that has not been laid out yet does not
        // end the wait.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getWidth() > 0) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasPicture(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with its whole subtree; each non-empty
        // TextView adds one indented line, in tree order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
