/*
 * Toggles a face in Addface.selectedFaces and redraws the grid, refusing a new face once the
 * post's pictures plus the chosen faces reach four.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenravio.joke.contribute.Addface;

/** A face: chooses it (while the post has room, four pictures in all) or unchooses it. */
public class AddfaceItemClickListener implements AdapterView.OnItemClickListener {
    private final Addface addface;

    public AddfaceItemClickListener(Addface addface) {
        this.addface = addface;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = (String) Addface.getAdapter(addface).getItem(position);
        Addface.selectedFace = path;
        // remove returns true when the face was already chosen, which unchooses it; only an
        // unchosen face goes on to the limit check.
        if (!Addface.selectedFaces.remove(path)) {
            int onPost = RemindManager.getInstance().getAll(7).size();
            // Slot 7 also holds the draft text under this key, and that entry is not a picture, so
            // it is taken off the count.
            if (RemindManager.getInstance().getValue("草稿内容", 7) != null) {
                onPost--;
            }
            // Example: two pictures on the post and one face chosen gives 3, so this face is
            // added; with two faces chosen the sum is 4 and the toast shows instead.
            if (onPost + Addface.selectedFaces.size() >= 4) {
                Toast.makeText(addface, "最多只能添加4张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            Addface.selectedFaces.add(path);
        }
        Addface.getAdapter(addface).notifyDataSetChanged();
    }
}
