package unnamed;

import android.content.Context;

import com.zenravio.joke.setting.SettingActivity;

/** The hub's night-mode switch: stores the mode and redraws the hub in its theme. */
public class NightModeListener implements OnChangedListener {
    private final SettingActivity ac;

    public NightModeListener(SettingActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onChanged(String key, boolean checked) {
        // This goes to the theme preferences, not to SysSetting's settings preferences. It is
        // committed before the restart so the new screen reads it.
        ac.getSharedPreferences(PrefKeys.THEME_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(PrefKeys.THEME_MODE, checked ? 1 : 0).commit();
        ac.restartForTheme();
    }
}
