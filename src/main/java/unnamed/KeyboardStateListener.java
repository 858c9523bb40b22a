package unnamed;

/** Told by KeyboardListenRelativeLayout when the soft keyboard shows (-3) or hides (-2); -1 at first layout. */
public interface KeyboardStateListener {
	/**
	 * Called with one of the three codes listed above.
	 */
	void onKeyboardStateChanged(int state);
}
