package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

/** A fragment that TitleActivity shows under its title: it gets the args and the title view. */
public class BaseFragment extends Fragment {
	protected TextView titleView;

	/**
	 * Same as setArguments, so it must run before the fragment is attached.
	 */
	public void setArgs(Bundle args) {
		setArguments(args);
	}

	/**
	 * The hosting screen's title view; null until set.
	 */
	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}
}
