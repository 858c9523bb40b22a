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
        return IntentUtil.isNetworkAvailable(activity) ? ImageOneDetailActivity.getDataManager(activity).loadJoke(activity.jid) : null;
    }

    protected void onPostExecute(OnlineResponse<JokeListInfo> reply) {
        ImageOneDetailActivity a = activity;
        ImageOneDetailActivity.getProgressBar(a).setVisibility(View.GONE);
        if (reply == null || !reply.isOk()) {
            ImageOneDetailActivity.getNoNetView(a).setVisibility(View.VISIBLE);
            if (reply != null) {
                Toast.makeText(a, reply.msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        JokeListInfo joke = ImageOneDetailActivity.setJokeDetail(a, reply.items.get(0));
        JokeDetailHelper helper = ImageOneDetailActivity.getHelper(a);
        helper.showCollectIcon(ImageOneDetailActivity.getCollectImage(a), ImageOneDetailActivity.getPrefs(a), joke.isFav());
        ViewGroup content = (ViewGroup) a.findViewById(R.id.detail_one_content);
        content.addView(helper.createPage(a, content, joke));
        if (joke.isImageUrlValid()) {
            ImageOneDetailActivity.startLoad(a, CacheDirManager.getInstance().getDir(CacheType.IMAGE).getPath());
        }
    }
}
