package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenravio.joke.contribute.Addface;

import java.util.List;

/** Shows the faces the load thread made ready (obj their paths) in the grid. */
public class AddfaceHandler extends Handler {
    private final Addface addface;

    public AddfaceHandler(Addface addface) {
        this.addface = addface;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // obj is the path list from AddfaceLoadThread; the adapter is stored in Addface before the
        // grid gets it, so clicks can look it up.
        AddfaceGridAdapter adapter = Addface.setAdapter(addface, new AddfaceGridAdapter(addface, (List<String>) msg.obj));
        Addface.getGridView(addface).setAdapter(adapter);
    }
}
