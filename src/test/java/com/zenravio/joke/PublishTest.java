/*
 * Robolectric tests of posting a joke: Contribute_activity gathers text and pictures, posts them
 * to a local JokeServer and shares the resulting link to the ticked platforms, while the Photo,
 * Phone_photo and Addface picker screens supply the pictures. Chosen pictures pass between the
 * screens through the RemindManager singleton under type 7. A test can therefore seed pictures
 * with store.put before it opens the composer, and read the picks back with getAll. Other tests
 * cover the figure tabs of Figure_activity and the caption bands of DiaView. setUp mounts external
 * storage and empties the static share logs of SinaAuth and TencentApi, so each test sees only its
 * own shares.
 */
package com.zenravio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenravio.joke.LaunchTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenravio.base.App;
import com.zenravio.joke.contribute.Addface;
import com.zenravio.joke.contribute.Contribute_activity;
import com.zenravio.joke.contribute.Figure_activity;
import com.zenravio.joke.contribute.ImageGridActivity;
import com.zenravio.joke.contribute.Phone_photo;
import com.zenravio.joke.contribute.Photo;
import com.zenravio.joke.edit.view.DiaView;
import com.zenravio.joke.entity.FigureImgInfo;

import jokeserver.JokeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import unnamed.AppDataManager;
import unnamed.ImageCache;
import unnamed.RemindManager;
import unnamed.SinaAuth;
import unnamed.TencentApi;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private JokeServer server;
    /**
     * The RemindManager singleton that carries chosen pictures from the pickers to the composer,
     * keyed by path under type 7.
     */
    private RemindManager store;

    @Before
    public void setUp() throws Exception {
        server = JokeServer.start();
        store = RemindManager.getInstance();
        // Tests that need the no-card case set MEDIA_REMOVED themselves after this.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These static lists record what was shared, so they are emptied to keep one test's shares
        // out of the next test's assertions.
        SinaAuth.statuses.clear();
        TencentApi.shared.clear();
    }

    private static File picture(String name) throws Exception {
        // Each call needs a distinct name within a test, because Files.copy without
        // REPLACE_EXISTING throws if the target already exists.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/album/" + name);
        file.getParentFile().mkdirs();
        // The source path is relative to the working directory, so the tests must run from the
        // module folder.
        Files.copy(new File("src/main/assets/images/face1.png").toPath(), file.toPath());
        return file;
    }

    /** The joke posted last, or null when it is not one posted from the app. */
    private JsonObject posted() {
        // Assumes the server holds at least one joke, since an empty list would make get(size - 1)
        // throw.
        JsonObject last = server.list("jokes").get(server.list("jokes").size() - 1).getAsJsonObject();
        return last.has("images") ? last : null;
    }

    private static EditText text(Activity a) {
        return (EditText) a.findViewById(R.id.contribute_EditText);
    }

    @Test
    public void aPostWithPicturesJoinsTheReviewQueueAndGoesToTheTickedPlatforms() throws Exception {
        File pic = picture("a.png");
        // Seeds one chosen picture under type 7, with its path as both key and value, so the
        // composer opens with it in the photo strip.
        store.put(pic.getPath(), pic.getPath(), 7);
        Contribute_activity a = Robolectric.buildActivity(Contribute_activity.class).setup().get();
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.Lin_photos)).getChildCount());
        // Each platform button toggles its tick; tapping the Tencent one shows the qzone mark, as
        // the checks below confirm.
        for (int id : new int[] {R.id.sina_share, R.id.renren_share, R.id.tencent_share}) {
            a.findViewById(id).performClick();
        }
        // Lets any work that the clicks posted to the main thread run before the marks are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.sina_gou).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.qzone_fgou).getVisibility());
        text(a).setText("一个笑话");
        // The length counter follows the text as it is set; four characters of text give 496 here.
        assertEquals("496字", ((TextView) a.findViewById(R.id.draft_length)).getText().toString());
        // Posting runs in the background, and the composer finishes only after a post succeeds (a
        // failed post leaves it open, as another test shows), so finishing marks the end of the
        // upload.
        a.findViewById(R.id.rel_share).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });

        JsonObject joke = posted();
        assertEquals("一个笑话", joke.get("Content").getAsString());
        // Pictures travel as Base64 of the file's raw bytes with no line breaks, so the server's
        // copy decodes to the original file byte for byte.
        assertEquals(Base64.encodeToString(Files.readAllBytes(pic.toPath()), Base64.NO_WRAP),
                joke.getAsJsonArray("images").get(0).getAsString());
        // New posts wait for review: their state is pending, and the public feed leaves them out.
        assertEquals("pending", joke.get("state").getAsString());
        assertFalse(server.feed(null).contains(joke));
        // The share link ends with joke?id= and the server-given Jid; the Sina status and the
        // Renren status both contain it.
        String link = "joke?id=" + joke.get("Jid").getAsString();
        assertTrue(Contribute_activity.getShareUrl(a).endsWith(link));
        // The Sina status starts with the joke text in 【 】 brackets.
        assertTrue(SinaAuth.statuses.get(0).startsWith("【 一个笑话 】") && SinaAuth.statuses.get(0).contains(link));
        assertEquals(1, TencentApi.shared.size());
        assertTrue(((App) a.getApplication()).renren.lastStatus.contains(link));
        // A successful post empties the type 7 picture store, so the next composer opens without
        // these pictures.
        assertTrue(store.getAll(7).isEmpty());
    }

    @Test
    public void withoutAStorageCardDoneClosesThePickers() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Addface.selectedFaces = null; // as in a new process, before any face screen had a card
        Addface faces = Robolectric.buildActivity(Addface.class).setup().get();
        assertEquals("未检出存储卡", ShadowToast.getTextOfLatestToast());
        // Done still closes each picker when there is no card.
        faces.findViewById(R.id.complete).performClick();
        assertTrue(faces.isFinishing());
        Phone_photo album = Robolectric.buildActivity(Phone_photo.class).setup().get();
        album.findViewById(R.id.complete).performClick();
        assertTrue(album.isFinishing());
    }

    @Test
    public void emptyTextIsRefusedTheDraftIsKeptAndATileComesOff() throws Exception {
        File pic = picture("b.png");
        store.put(pic.getPath(), pic.getPath(), 7);
        ActivityController<Contribute_activity> c = Robolectric.buildActivity(Contribute_activity.class).setup();
        Contribute_activity a = c.get();
        // Whitespace-only text counts as empty, and the post is refused with a toast.
        text(a).setText("   ");
        a.findViewById(R.id.rel_share).performClick();
        assertEquals("投稿内容不能为空", ShadowToast.getTextOfLatestToast());
        LinearLayout strip = a.findViewById(R.id.Lin_photos);
        // Tapping a picture tile removes it both from the strip and from the store.
        strip.getChildAt(0).performClick();
        assertEquals(1, strip.getChildCount());
        assertFalse(store.getAll(7).containsKey(pic.getPath()));
        text(a).setText("还没写完");
        // Text left in a destroyed composer comes back in the next one.
        c.pause().stop().destroy();

        Contribute_activity b = Robolectric.buildActivity(Contribute_activity.class).setup().get();
        assertEquals("还没写完", text(b).getText().toString());
        // With the server failing, the composer shows the network error toast and stays open, and
        // no post with images reaches the server.
        server.failing = true;
        b.findViewById(R.id.rel_share).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "网络不给力，投稿失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(b.isFinishing());
        assertEquals(null, posted());
    }

    @Test
    public void picturesComeFromAlbumsFacesAndTheCamera() throws Exception {
        File pic = picture("c.png");
        picture("d.png");
        Photo photo = Robolectric.buildActivity(Photo.class).setup().get();
        LinearLayout rows = photo.findViewById(R.id.data);
        // The album rows are filled in the background, so the test waits for one before tapping
        // it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        rows.getChildAt(0).performClick();
        // Tapping a row starts Phone_photo; building it from the captured intent passes along
        // whatever the row put in that intent.
        Phone_photo phone = Robolectric.buildActivity(Phone_photo.class, shadowOf(photo).getNextStartedActivity()).setup().get();
        GridView grid = phone.findViewById(R.id.grd);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        assertEquals(2, grid.getAdapter().getCount());
        // The grid's order is not fixed, so the test finds which of its two items is c.png; if
        // item 0 is not that path, it must be item 1.
        int at = pic.getPath().equals(grid.getAdapter().getItem(0)) ? 0 : 1;
        grid.performItemClick(null, at, at);
        phone.findViewById(R.id.complete).performClick();
        // Done closes the album grid and the album list together, and stores the chosen path under
        // type 7.
        assertTrue(phone.isFinishing() && photo.isFinishing());
        assertTrue(store.getAll(7).containsKey(pic.getPath()));

        Addface face = Robolectric.buildActivity(Addface.class).setup().get();
        GridView faces = face.findViewById(R.id.grd);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return faces.getAdapter() != null;
            }
        });
        // Relies on face1.png being among the faces; otherwise the scan would index past the
        // adapter's end.
        int f = 0;
        while (!((String) faces.getAdapter().getItem(f)).endsWith("/face1.png")) {
            f++;
        }
        faces.performItemClick(null, f, f);
        face.findViewById(R.id.complete).performClick();
        String facePath = (String) faces.getAdapter().getItem(f);
        // The chosen face is stored by a path that exists as a file on disk.
        assertTrue(store.getAll(7).containsKey(facePath) && new File(facePath).isFile());

        // An older draft text is put in the store before the composer opens; the final check shows
        // that returning from the camera keeps the newly typed text instead of it.
        store.put("草稿内容", "旧草稿", 7);
        ActivityController<Contribute_activity> c = Robolectric.buildActivity(Contribute_activity.class).setup();
        Contribute_activity a = c.get();
        text(a).setText("新写的");
        LinearLayout strip = a.findViewById(R.id.Lin_photos);
        assertEquals(3, strip.getChildCount());
        // The add tile opens a dialog whose photograph button starts the camera for a result, with
        // request code 0.
        Contribute_activity.getAddPhotoView(a).performClick();
        a.getApplicationInfo().targetSdkVersion = 30; // else the framework asks the media scanner, absent here
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.photograph).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(0, camera.requestCode);
        // Writes a picture into the composer's photo file, as a camera would, before RESULT_OK is
        // delivered.
        Files.copy(pic.toPath(), Contribute_activity.getPhotoFile(a).toPath());
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The lifecycle round trip matches coming back from the camera; afterwards the strip has
        // one tile more, and the typed text is unchanged.
        c.pause().stop().restart().start().resume();
        assertEquals(4, strip.getChildCount());
        assertEquals("新写的", text(a).getText().toString());
    }

    @Test
    public void aSecondCreationIsPublishedWithItsParentAndPicture() throws Exception {
        String url = server.url + "/files/j3_o.png";
        // Downloads the image into its cache path beforehand, so the composer finds it cached when
        // it is given imageUrl.
        assertTrue(AppDataManager.getInstance().download(url, new File(ImageCache.getInstance().getCachePath(url))));
        // content, imageUrl and parent_id open the composer as a second creation of joke 3: the
        // text starts as the old joke and one tile shows the picture.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Contribute_activity.class).putExtra("content", "老笑话")
                .putExtra("imageUrl", url).putExtra("parent_id", "3");
        ActivityController<Contribute_activity> c = Robolectric.buildActivity(Contribute_activity.class, intent).setup();
        Contribute_activity a = c.get();
        assertEquals("二次创作", ((TextView) a.findViewById(R.id.text_centent_top)).getText().toString());
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.Lin_photos)).getChildCount());
        text(a).append("，新的结尾");
        c.pause().stop().restart().start().resume(); // back from the photo picker
        a.findViewById(R.id.rel_share).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        // The post keeps parent_id 3, the extended text and the single cached picture.
        JsonObject joke = posted();
        assertEquals("老笑话，新的结尾", joke.get("Content").getAsString());
        assertEquals("3", joke.get("parent_id").getAsString());
        assertEquals(1, joke.getAsJsonArray("images").size());
    }

    @Test
    public void aPassedInPictureIsTheOnlyTile() throws Exception {
        Intent intent = new Intent().putExtra("filePath", picture("e.png").getPath());
        Contribute_activity a = Robolectric.buildActivity(Contribute_activity.class, intent).setup().get();
        LinearLayout strip = a.findViewById(R.id.Lin_photos);
        assertEquals(1, strip.getChildCount());
        // With a filePath extra the strip holds just that picture, with its drawable already
        // loaded.
        assertNotNull(((ImageView) strip.getChildAt(0)).getDrawable());
    }

    @Test
    public void figureGroupsBecomeTabsOfImageGrids() throws Exception {
        Figure_activity a = Robolectric.buildActivity(Figure_activity.class).setup().get();
        ShadowTabHost tabs = shadowOf((TabHost) a.findViewById(R.id.tabhost));
        // The figure groups load in the background; each group name becomes a tab tag, so the tab
        // appears once loading has ended.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getSpecByTag("熊猫人") != null;
            }
        });
        assertNotNull(tabs.getSpecByTag("小明"));
        ShadowTabHost.ShadowTabSpec spec = shadowOf(tabs.getSpecByTag("熊猫人"));
        assertEquals("熊猫人", ((TextView) spec.getIndicatorAsView().findViewById(R.id.tv_tab)).getText().toString());
        // Each tab's content is an ImageGridActivity intent, which the test launches directly.
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, spec.getContentAsIntent()).setup().get();
        ViewGroup content = grid.findViewById(android.R.id.content);
        // The grid is the first child of the activity's root layout under android.R.id.content.
        GridView images = (GridView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
        String url = ((FigureImgInfo) images.getAdapter().getItem(0)).getImg_url_s();
        // Grid items carry small-image URLs on the server, and showing the grid writes each image
        // to its cache path.
        assertEquals(server.url + "/files/j12_s.png", url);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new File(ImageCache.getInstance().getCachePath(url)).exists();
            }
        });
    }

    @Test
    public void theFigureTabsAreResumedAndPausedWithTheirScreen() {
        ActivityController<Figure_activity> c = Robolectric.buildActivity(Figure_activity.class).setup();
        // Figure_activity hosts its tabs through a LocalActivityManager kept in a private field,
        // which is read by reflection.
        LocalActivityManager tabs = ReflectionHelpers.getField(c.get(), "activityManager");
        assertEquals(4, (int) ReflectionHelpers.getField(tabs, "mCurState")); // RESUMED
        c.pause();
        assertEquals(3, (int) ReflectionHelpers.getField(tabs, "mCurState")); // STARTED
    }

    @Test
    public void noFiguresShowTheTip() throws Exception {
        // With the request failing there are no groups, so the no-network box shows the nothings
        // text.
        server.failing = true;
        Figure_activity a = Robolectric.buildActivity(Figure_activity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.nonet_group_ll).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(a.getString(R.string.nothings), ((TextView) a.findViewById(R.id.text_tipbox)).getText().toString());
    }

    @Test
    public void tappingACaptionBandAsksForItsText() throws Exception {
        DiaView view = new DiaView(RuntimeEnvironment.getApplication(), null);
        view.setBackgroundBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), 3);
        // A height spec of 0 is UNSPECIFIED mode with size 0, so the layout call alone fixes the
        // 300 by 300 size.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 300, 300);
        // Each band keeps its own text: a tap at y 186 opens empty, text confirmed there is shown
        // on the next tap at that spot, and a tap at y 86 still opens empty.
        assertEquals("", tap(view, 186).getText().toString());
        tap(view, 186).setText("第二格");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第二格", tap(view, 186).getText().toString());
        assertEquals("", tap(view, 86).getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCaptionIsDrawnWhole() {
        // Native graphics at xhdpi give real pixel output at a fixed density, so the drawn bitmap
        // can be checked pixel by pixel.
        DiaView view = new DiaView(RuntimeEnvironment.getApplication(), null);
        view.setBackgroundBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), 1);
        view.setText(0, "mmm");
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 300, 300);
        Bitmap shot = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The caption's bitmap ends 15 px above the band's bottom, and the text sits above its
        // padding there rather than being cut off by its edge.
        for (int x = 40; x < 260; x++) {
            // Row 300 - 15 - 5 = 280 lies 5 px inside the caption's bottom padding, and every
            // pixel from x 40 to 259 must be 0, fully transparent, so no glyph reaches that row.
            assertEquals(0, shot.getPixel(x, 300 - 15 - 5));
        }
    }

    /** Taps the view at y; the text field of the dialog it opens. */
    private static EditText tap(DiaView view, float y) {
        // A down and an up at the same point, x 150, make a tap; the dialog it opens is then
        // fetched as the latest one.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, y, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is the text field itself, so callers can read or set the band's text
        // directly.
        return (EditText) shadowOf(dialog).getView();
    }
}
