/*
 * Starts Contribute_activity prefilled from the review screen's current joke: its text as
 * "content", its id as "parent_id" and its original image url as "imageUrl".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenravio.joke.contribute.Contribute_activity;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.review.Review_Activity;

/** Opens the joke of the current page in Contribute_activity for a second creation. */
public class EditClickListener implements View.OnClickListener {
    private final Review_Activity host;

    public EditClickListener(Review_Activity host) {
        this.host = host;
    }

    public void onClick(View v) {
        JokeListInfo joke = Review_Activity.getAdapter(host).currentJoke();
        // With no current joke the click is ignored and no screen starts.
        if (joke == null) {
            return;
        }
        Intent intent = new Intent(host, Contribute_activity.class);
        intent.putExtra("content", joke.getContent());
        intent.putExtra("parent_id", joke.getJid());
        intent.putExtra("imageUrl", joke.getOriginalImageUrl());
        host.startActivity(intent);
    }
}
