package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.DesktopActivity;

/** The side menu's view: one item per section of the desktop and per top-level screen. */
public class SideMenu {
    private final ViewGroup view;
    private final DesktopActivity activity;

    public SideMenu(DesktopActivity activity) {
        this.activity = activity;
        // Inflated without a parent, so the root's layout params are not applied here.
        view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.side_menu, null);
    }

    public View getView() {
        return view;
    }

    /** Every item of the menu reports its clicks to callback. */
    public void setCallback(SideMenuCallback callback) {
        // Only direct children of the root get the listener. Items nested deeper get none.
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setOnClickListener(callback);
        }
    }

    /** Opens or closes the menu. */
    public void toggle() {
        activity.slidingMenu.toggle();
    }

    /** Lets go of the desktop's callback on the menu's items. */
    public void destroy() {
        // Passing null clears each item's listener, so they hold no reference to the callback.
        setCallback(null);
    }
}
