/*
 * A fragment that shows one comic page, built from a CartoonInfo kept in its arguments.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenravio.joke.entity.CartoonInfo;

/** Shows the image of one comic page. */
public class PageView extends Fragment {
    /**
     * Storing the cartoon in the arguments Bundle, not a field, lets Android rebuild the fragment
     * with the same page. CartoonInfo must be Serializable for putSerializable.
     */
    public static PageView newInstance(CartoonInfo cartoon) {
        PageView page = new PageView();
        Bundle args = new Bundle();
        args.putSerializable("cartoon", cartoon);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page view is a plain ImageView made in code. UiUtil.loadImage fills it from the
        // cartoon's image address.
        ImageView image = new ImageView(getActivity());
        UiUtil.loadImage(((CartoonInfo) getArguments().getSerializable("cartoon")).getImg(), image);
        return image;
    }
}
