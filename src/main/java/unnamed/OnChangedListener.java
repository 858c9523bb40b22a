package unnamed;

/** Told when a SlipButton is switched by a drag; key is the name given with the listener. */
public interface OnChangedListener {
    /**
     * checked is the switch's state after the drag.
     */
    void onChanged(String key, boolean checked);
}
