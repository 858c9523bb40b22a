/*
 * Shows the notice page's progress bar while the WebView is loading and hides it once progress
 * reaches 100.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenravio.joke.setting.BillboardDetailActivity;

/** Hides the notice page's progress bar once the page has loaded. */
public class BillboardWebChromeClient extends WebChromeClient {
    private final BillboardDetailActivity ac;

    public BillboardWebChromeClient(BillboardDetailActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // E.g. 60 keeps the bar visible; 100 hides it.
        BillboardDetailActivity.getProgressBar(ac).setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
