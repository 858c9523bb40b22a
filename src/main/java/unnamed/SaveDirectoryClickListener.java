/*
 * Asks SaveDirectoryActivity to store the chosen folder. On success it toasts the absolute path
 * and closes the picker; on failure it toasts a retry message and leaves the picker open.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.zenravio.joke.setting.SaveDirectoryActivity;

/** Chooses the folder shown as the save folder and closes the picker. */
public class SaveDirectoryClickListener implements View.OnClickListener {
    private final SaveDirectoryActivity ac;

    public SaveDirectoryClickListener(SaveDirectoryActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        if (ac.saveDirectory()) {
            Toast.makeText(ac, "图片将保存到" + SaveDirectoryActivity.getCurrentDirectory(ac).getAbsolutePath(), Toast.LENGTH_SHORT).show();
            ac.finish();
        } else {
            Toast.makeText(ac, "保存失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
