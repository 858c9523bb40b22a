/*
 * Holds the view and server logic the detail screens share. It has no fields, so the one instance
 * the activity hands out serves every page. createPage inflates a joke's page and starts
 * loadComments, which fetches on a ThreadUtil worker and rebuilds the comment list on the UI
 * thread; comment and postComment take the same worker-then-UI path and reload comments on
 * success. toggleCollect blocks and changes the joke's favourite flag only after the server
 * accepts.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.R;
import com.zenravio.joke.entity.DetailComment;
import com.zenravio.joke.entity.DetailCommentResponse;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.entity.Response;
import com.zenravio.joke.newjoke.CommentDetailActivity;
import com.zenravio.joke.newjoke.ImageViewerActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/** What both joke detail screens do: show a joke's page and comments, collect, share and comment on it. */
public class JokeDetailHelper {

    /** The page of one joke: its text, its image (shown by showImage) and its comments, which it loads. */
    public View createPage(final Activity a, ViewGroup parent, final JokeListInfo joke) {
        View page = LayoutInflater.from(a).inflate(R.layout.joke_detail_page, parent, false);
        TextView text = (TextView) page.findViewById(R.id.detail_fragment_text_context);
        text.setText(joke.getContent());
        // Text taps go to the activity only when it is itself a click listener.
        if (a instanceof View.OnClickListener) {
            text.setOnClickListener((View.OnClickListener) a);
        }
        // The image view opens the viewer on the original URL even before showImage has drawn
        // anything.
        page.findViewById(R.id.detail_fragment_img_img).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                a.startActivity(new Intent(a, ImageViewerActivity.class).putExtra("imageURL", joke.getOriginalImageUrl()));
            }
        });
        // Comments load as soon as the page is built, so each page the pager rebuilds fetches them
        // again.
        loadComments(a, page, joke);
        return page;
    }

    /** Shows the image file at path on the page, a GIF by its first frame. */
    public void showImage(View page, String path, boolean gif) {
        ImageView image = (ImageView) page.findViewById(R.id.detail_fragment_img_img);
        try {
            // Only the GifDrawable constructor throws IOException; Drawable.createFromPath returns
            // null for an unreadable file, which leaves a blank view made visible.
            image.setImageDrawable(gif ? new GifDrawable(path) : Drawable.createFromPath(path));
            image.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            // On failure the view keeps its earlier visibility.
            Logger.debug("JokeDetailHelper", "bad image " + path);
        }
    }

    public void loadComments(final Activity a, final View page, final JokeListInfo joke) {
        ThreadUtil.run(new Runnable() {
            public void run() {
                // Runs off the UI thread; a null reply or null items leaves the list empty in
                // showComments.
                final OnlineResponse<DetailComment> r = AppDataManager.getInstance().loadComments(joke.getJid());
                // Views may be touched only on the UI thread, hence the hop back.
                a.runOnUiThread(new Runnable() {
                    public void run() {
                        showComments(a, page, r);
                    }
                });
            }
        });
    }

    private void showComments(Activity a, View page, OnlineResponse<DetailComment> r) {
        LinearLayout list = (LinearLayout) page.findViewById(R.id.detail_fragment_comments);
        // Cleared first, so a reload after posting replaces the old lines instead of adding to
        // them.
        list.removeAllViews();
        if (r == null || r.items == null) {
            return;
        }
        for (DetailComment c : r.items) {
            // Top-level lines carry no reply, so CommentDetailActivity gets a null "reply" extra.
            addLine(a, list, c.getNickname() + "：" + c.getContent(), c, null);
            if (c.getResponses() != null) {
                for (DetailCommentResponse reply : c.getResponses()) {
                    // Replies are indented by four spaces and keep their parent comment for the
                    // detail screen.
                    addLine(a, list, "    " + reply.getNickname() + "：" + reply.getContent(), c, reply);
                }
            }
        }
    }

    /** A comment line; it opens the comment, and the reply when it is one, in CommentDetailActivity. */
    private void addLine(final Activity a, LinearLayout list, String text, final DetailComment c, final DetailCommentResponse reply) {
        TextView line = new TextView(a);
        line.setText(text);
        line.setPadding(0, 8, 0, 8);
        line.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                a.startActivity(new Intent(a, CommentDetailActivity.class).putExtra("comment", c).putExtra("reply", reply));
            }
        });
        list.addView(line);
    }

    /** Asks for a comment on the joke and posts it; the page then shows the comments again. */
    public void comment(final Activity a, final JokeListInfo joke, final View page) {
        final EditText edit = new EditText(a);
        new AlertDialog.Builder(a).setTitle(R.string.detail_comment).setView(edit)
                .setPositiveButton(R.string.detail_send, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so input of only whitespace counts as empty.
                        postComment(a, joke, page, edit.getText().toString().trim());
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    private void postComment(final Activity a, final JokeListInfo joke, final View page, final String content) {
        // Empty text is refused on the UI thread before any network call.
        if (content.length() == 0) {
            Toast.makeText(a, R.string.detail_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ThreadUtil.run(new Runnable() {
            public void run() {
                Response r = AppDataManager.getInstance().postComment(joke.getJid(), IntentUtil.getClientId(a), content);
                final boolean ok = r != null && r.isOk();
                a.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(a, ok ? R.string.detail_sent : R.string.detail_failed, Toast.LENGTH_SHORT).show();
                        // page is null when the pager had no primary item yet, and then only the
                        // toast shows.
                        if (ok && page != null) {
                            loadComments(a, page, joke);
                        }
                    }
                });
            }
        });
    }

    /** Collects the joke, or uncollects a collected one; false when the server did not take it. Blocks. */
    public boolean toggleCollect(AppDataManager dataManager, JokeListInfo joke) {
        // The target state is the opposite of the current one, so a collected joke is uncollected.
        boolean collect = !joke.isFav();
        Response r = dataManager.collect(joke.getJid(), collect);
        if (r == null || !r.isOk()) {
            return false;
        }
        // The flag changes only once the server accepts, so a failure leaves the joke as it was.
        joke.setFav(collect);
        return true;
    }

    /** The collect icon of the state, in day or night colours by the night-mode setting. */
    public void showCollectIcon(ImageView icon, SharedPreferences prefs, boolean fav) {
        // Night mode is stored as an int with 1 meaning night; any other value or a missing key
        // gives the day icons.
        boolean night = prefs.getInt(PrefKeys.NIGHT_MODE, 0) == 1;
        icon.setBackgroundResource(fav ? (night ? R.drawable.night_collection_up : R.drawable.collection_up)
                : (night ? R.drawable.night_collection : R.drawable.collection));
    }

    /** Opens the share screen on the joke. */
    public void share(Activity a, JokeListInfo joke, String title) {
        // The hashtag wraps the app's name in # signs after a leading space, alongside the title,
        // text and both image URLs.
        ShareInfo info = new ShareInfo(title, joke.getContent(), joke.getOriginalImageUrl(), joke.getSmallImageUrl(),
                " #" + a.getString(R.string.app_name) + "#", 1, false);
        a.startActivity(new Intent(a, Share_Activity.class).putExtra("ShareInfo", info));
    }
}
