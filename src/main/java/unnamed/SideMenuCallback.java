/*
 * Routes side-menu clicks by view id: the first three ids swap the desktop's fragment, the others
 * start another activity, and the menu is toggled after any click. The desktop keeps the current
 * fragment, and show compares against it so that picking the same section again does nothing.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.contribute.Contribute_activity;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.rank.HomePageActivity;
import com.zenravio.joke.review.Review_Activity;
import com.zenravio.joke.search.Search_Activity;
import com.zenravio.joke.setting.SettingActivity;

/** Clicks on the side menu: shows the chosen section, or opens the chosen screen, and closes the menu. */
public class SideMenuCallback implements View.OnClickListener {
    private final DesktopActivity activity;

    public SideMenuCallback(DesktopActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_home:
                show(DesktopActivity.getHomeFragment(activity));
                break;
            case R.id.publish:
                show(DesktopActivity.getPostListFragment(activity));
                break;
            case R.id.comment:
                show(DesktopActivity.getCommentFragment(activity));
                break;
            case R.id.menu_contribute:
                open(Contribute_activity.class);
                break;
            case R.id.menu_search:
                open(Search_Activity.class);
                break;
            case R.id.menu_rank:
                // The rank screen is the only one opened with an extra, the client id under
                // "client_id".
                activity.startActivity(new Intent(activity, HomePageActivity.class).putExtra("client_id", IntentUtil.getClientId(activity)));
                break;
            case R.id.menu_review:
                open(Review_Activity.class);
                break;
            case R.id.menu_setting:
                open(SettingActivity.class);
                break;
            default:
                break;
        }
        // Runs for every id, the default case included, so even an unknown item closes the menu.
        DesktopActivity.getSideMenu(activity).toggle();
    }

    private void show(Fragment fragment) {
        // Identity check: picking the section already shown skips the transaction.
        if (fragment != DesktopActivity.getCurrentFragment(activity)) {
            // The current fragment is recorded before the replace is committed, so a quick second
            // click already sees it as current.
            DesktopActivity.setCurrentFragment(activity, fragment);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.desktop_frame, fragment).commit();
        }
    }

    private void open(Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
