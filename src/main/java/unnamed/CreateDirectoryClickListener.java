/*
 * Opens a dialog with a text field; confirming creates a folder of that name inside the save
 * screen's current folder and refreshes its list.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenravio.joke.setting.SaveDirectoryActivity;

import java.io.File;

/** Asks for a name and creates that folder in the current one. */
public class CreateDirectoryClickListener implements View.OnClickListener {
    private final SaveDirectoryActivity ac;

    public CreateDirectoryClickListener(SaveDirectoryActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        final EditText nameEdit = new EditText(ac);
        // A null cancel listener just dismisses the dialog.
        new AlertDialog.Builder(ac).setTitle("新建文件夹").setView(nameEdit)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File current = SaveDirectoryActivity.getCurrentDirectory(ac);
                        // The name is trimmed; an empty name gives the current folder's own path,
                        // which already exists.
                        String path = new File(current, nameEdit.getText().toString().trim()).getPath();
                        // An existing path or a failed create each get a toast and change nothing
                        // shown.
                        if (ac.pathExists(path)) {
                            Toast.makeText(ac, "该目录已存在", Toast.LENGTH_SHORT).show();
                        } else if (!ac.createDirectories(path)) {
                            Toast.makeText(ac, "创建目录失败，请重试！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Subfolders are re-listed from disk so the new one appears before
                            // refreshView redraws.
                            SaveDirectoryActivity.setSubDirectories(ac, ac.listSubDirectories(current));
                            ac.refreshView();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }
}
