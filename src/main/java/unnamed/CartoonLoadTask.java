/*
 * Pages comics in ten at a time: the loading flag is set on the main thread before the fetch, the
 * fetch runs in the background from the current count, and the result is applied on the main
 * thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zenravio.joke.cartoon.Details_cartoon;
import com.zenravio.joke.entity.CartoonInfo;

import java.util.ArrayList;

/** Fetches the comic pages after the ones shown and adds them to the pager; none left ends the loading. */
public class CartoonLoadTask extends AsyncTask<Void, Void, ArrayList<CartoonInfo>> {
    private static final int PAGE_SIZE = 10;
    private final Details_cartoon ac;

    public CartoonLoadTask(Details_cartoon ac) {
        this.ac = ac;
    }

    public void executeTask(Void... params) {
        execute(params);
    }

    @Override
    protected void onPreExecute() {
        Details_cartoon.setLoading(ac, true);
    }

    @Override
    protected ArrayList<CartoonInfo> doInBackground(Void... params) {
        // Offset is the count already held, e.g. 20 shown loads pages 20 to 29.
        return Details_cartoon.loadCartoons(ac, Details_cartoon.getCartoons(ac).size(), PAGE_SIZE);
    }

    @Override
    protected void onPostExecute(ArrayList<CartoonInfo> more) {
        Details_cartoon.setLoading(ac, false);
        // Null means the fetch failed, leaving the pages and the can-load flag unchanged.
        if (more == null) {
            Toast.makeText(ac, "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (more.isEmpty()) {
            Details_cartoon.setCanLoadMore(ac, false);
        }
        Details_cartoon.getCartoons(ac).addAll(more);
        Details_cartoon.getPagerAdapter(ac).notifyDataSetChanged();
    }
}
