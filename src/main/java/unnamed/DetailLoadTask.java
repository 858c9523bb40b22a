/*
 * Fetches one joke by the activity's jid in the background and, on the main thread, hides the
 * progress bar and either builds the joke's page or shows the no-network view.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.newjoke.ImageOneDetailActivity;

/** Loads the joke of the one-joke screen and shows it, or the no-network view. */
public class DetailLoadTask extends AsyncTask<Void, Void, OnlineResponse<JokeListInfo>> {
    private final ImageOneDetailActivity activity;

    public DetailLoadTask(ImageOneDetailActivity activity) {
        this.activity = activity;
    }

    protected OnlineResponse<JokeListInfo> doInBackground(Void... params) {
        // Without a network no request is made; null then takes the failure path.
        return IntentUtil.isNetworkAvailable(activity) ? ImageOneDetailActivity.getDataManager(activity).loadJoke(activity.jid) : null;
    }

    protected void onPostExecute(OnlineResponse<JokeListInfo> reply) {
        ImageOneDetailActivity.getProgressBar(activity).setVisibility(View.GONE);
        if (reply == null || !reply.isOk()) {
            ImageOneDetailActivity.getNoNetView(activity).setVisibility(View.VISIBLE);
            // The server message is toasted only when there was a reply; no network just shows the
            // view.
            if (reply != null) {
                Toast.makeText(activity, reply.msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The first item is the joke; it is stored on the activity before the page is built from
        // it.
        JokeListInfo joke = ImageOneDetailActivity.setJokeDetail(activity, reply.items.get(0));
        JokeDetailHelper helper = ImageOneDetailActivity.getHelper(activity);
        helper.showCollectIcon(ImageOneDetailActivity.getCollectImage(activity), ImageOneDetailActivity.getPrefs(activity), joke.isFav());
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.detail_one_content);
        content.addView(helper.createPage(activity, content, joke));
        // Image loading starts only for a valid image url, with the image cache folder's path.
        if (joke.isImageUrlValid()) {
            ImageOneDetailActivity.startLoad(activity, CacheDirManager.getInstance().getDir(CacheType.IMAGE).getPath());
        }
    }
}
