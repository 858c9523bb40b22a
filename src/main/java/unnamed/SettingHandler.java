package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.joke.setting.SysSetting;

/** Tells the user once ClearImagesThread has emptied the image cache. */
public class SettingHandler extends Handler {
    private final SysSetting setting;

    public SettingHandler(SysSetting setting) {
        this.setting = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message shows this toast; what and obj are ignored.
        Toast.makeText(setting, "图片缓存已清空", Toast.LENGTH_SHORT).show();
    }
}
