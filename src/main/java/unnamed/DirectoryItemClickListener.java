/*
 * Moves the folder picker one level down. The clicked name is joined to the current directory, and
 * the result becomes the new current directory. That folder's subfolders then replace the listed
 * names, and the view is redrawn.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenravio.joke.setting.SaveDirectoryActivity;

import java.io.File;

/** Opens the clicked folder, remembering where the list stood. */
public class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    private final SaveDirectoryActivity ac;

    public DirectoryItemClickListener(SaveDirectoryActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = (String) SaveDirectoryActivity.getSubDirectories(ac).get(position);
        // Runs before the current directory changes, so what it records belongs to the parent
        // listing the user clicked in.
        ac.pushPosition();
        File dir = SaveDirectoryActivity.setCurrentDirectory(ac, new File(SaveDirectoryActivity.getCurrentDirectory(ac), name));
        SaveDirectoryActivity.setSubDirectories(ac, ac.listSubDirectories(dir));
        ac.refreshView();
    }
}
