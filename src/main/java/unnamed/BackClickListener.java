package unnamed;

import android.view.View;

import com.zenravio.joke.activity.TitleActivity;

/** The back button of a screen: closes it. */
public class BackClickListener implements View.OnClickListener {
	private TitleActivity titleActivity;

	public BackClickListener(TitleActivity activity) {
		this.titleActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (titleActivity != null) {
			titleActivity.finish();
		}
	}
}
