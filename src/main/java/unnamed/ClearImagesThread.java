package unnamed;

import com.zenravio.joke.setting.SysSetting;

/** Empties the image cache, closes the progress dialog and tells the screen's handler. */
public class ClearImagesThread extends Thread {
    private final SysSetting setting;

    public ClearImagesThread(SysSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        // Clears off the UI thread; the dialog closes only after clearing ends.
        SysSetting.getImageLoader(setting).clearCache();
        SysSetting.getClearDialog(setting).dismiss();
        // Sent last, after the dialog is dismissed, so the screen hears only of a finished clear.
        setting.handler.sendEmptyMessage(0);
    }
}
