/*
 * One click handler for two screens. The constructor used sets a single field, so only that
 * screen's switch on the view id runs. On the hub, taps share the app, close the screen, clear the
 * image cache, open the about, system settings, notice, account or feedback screens, or open the
 * store. On the system screen, taps either close it or start clearing images.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.R;
import com.zenravio.joke.setting.About;
import com.zenravio.joke.setting.Billboard;
import com.zenravio.joke.setting.FeedbackActivity;
import com.zenravio.joke.setting.Idset;
import com.zenravio.joke.setting.SettingActivity;
import com.zenravio.joke.setting.SysSetting;

/** Clicks of the settings hub's rows and of the system settings screen. */
public class SettingClickListener implements View.OnClickListener {
    private SettingActivity settingActivity;
    private SysSetting sysSetting;

    public SettingClickListener(SettingActivity ac) {
        settingActivity = ac;
    }

    public SettingClickListener(SysSetting ac) {
        sysSetting = ac;
    }

    @Override
    public void onClick(View v) {
        if (settingActivity != null) {
            SettingActivity ac = settingActivity;
            switch (v.getId()) {
            case R.id.img_right_img:
                Intent share = new Intent(ac, Share_Activity.class);
                // Type 1 with app set to true shares the app itself: its name and
                // AppConfig.SHARE_APP_TEXT, with no image URLs and an empty suffix.
                share.putExtra("ShareInfo", new ShareInfo(ac.getString(R.string.app_name), AppConfig.SHARE_APP_TEXT, null, null, "", 1, true));
                ac.startActivity(share);
                break;
            case R.id.rel_left:
                ac.finish();
                // The transition is set right after finish() so the closing screen slides out to
                // the right.
                ac.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
                break;
            case R.id.clean_cache:
                // Empties the image cache directory through the shared CacheManager, then confirms
                // with a toast.
                CacheManager.getInstance().clear(ImageCache.getDir());
                Toast.makeText(ac, "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rel_about:
                ac.startActivity(new Intent(ac, About.class));
                break;
            case R.id.rel_sysset:
                ac.startActivity(new Intent(ac, SysSetting.class));
                break;
            case R.id.rel_notice:
                // Opening the notices marks the newest one as seen.
                if (ac.hasNewBoard) {
                    // The newest notice id is saved under board_id, the badge is hidden and the
                    // flag is cleared, so a second tap skips this block.
                    ac.boardPrefs.edit().putString("board_id", ac.boardId).commit();
                    ac.newBadge.setVisibility(View.GONE);
                    ac.hasNewBoard = false;
                }
                ac.startActivity(new Intent(ac, Billboard.class));
                break;
            case R.id.rel_idset:
                ac.startActivity(new Intent(ac, Idset.class));
                break;
            case R.id.feedback:
                ac.startActivity(new Intent(ac, FeedbackActivity.class));
                break;
            case R.id.item_evaluate:
                try {
                    // The market: URI needs a store app; without one, startActivity throws
                    // ActivityNotFoundException and a toast says no store was found.
                    ac.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ac.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ac, "没有找到应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        if (sysSetting != null) {
            SysSetting ac = sysSetting;
            switch (v.getId()) {
            case R.id.back_btn:
                ac.finish();
                ac.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
                break;
            case R.id.rel_clear:
                // The clearing is handed to SysSetting, and this listener shows no toast for it.
                SysSetting.callStartClearImages(ac);
                break;
            }
        }
    }
}
