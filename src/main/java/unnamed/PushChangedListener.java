/*
 * Stores the push switch's state and turns the push SDK on or off to match.
 */
package unnamed;

import com.igexin.slavesdk.MessageManager;
import com.zenravio.joke.setting.SysSetting;

/** The push switch: stores "push_status" and turns the push SDK on or off. */
public class PushChangedListener implements OnChangedListener {
    private final SysSetting setting;

    public PushChangedListener(SysSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onChanged(String key, boolean checked) {
        Logger.debug(SysSetting.getTag(), key + ": " + checked);
        // The setting is committed before the SDK is switched, so the stored state matches the
        // switch even if the SDK call throws.
        SysSetting.getPushPreferences(setting).edit().putBoolean("push_status", checked).commit();
        if (checked) {
            MessageManager.getInstance().turnOnPush(setting);
        } else {
            MessageManager.getInstance().turnOffPush(setting);
        }
    }
}
