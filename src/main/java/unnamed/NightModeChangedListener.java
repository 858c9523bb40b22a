package unnamed;

import com.zenravio.joke.setting.SysSetting;

/** The system settings' night-mode switch: stores the mode and redraws the screen in its theme. */
public class NightModeChangedListener implements OnChangedListener {
    private final SysSetting setting;

    public NightModeChangedListener(SysSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onChanged(String key, boolean checked) {
        // 1 is night and 0 is day. The value is committed before the refresh so the redraw reads
        // the new mode. The key is ignored.
        SysSetting.getSettingsPreferences(setting).edit().putInt(PreferenceKeys.NIGHT_MODE, checked ? 1 : 0).commit();
        SysSetting.callRefreshMode(setting);
    }
}
