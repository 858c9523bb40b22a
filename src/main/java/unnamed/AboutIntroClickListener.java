/*
 * Starts Guide from About with the five guide drawables, in display order, as the imageIds int
 * array, and noBack set to false.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenravio.joke.Guide;
import com.zenravio.joke.R;
import com.zenravio.joke.setting.About;

/** Shows the guide pages again; back leaves them. */
public class AboutIntroClickListener implements View.OnClickListener {
    private final About ac;

    public AboutIntroClickListener(About ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ac, Guide.class);
        intent.putExtra("imageIds", new int[] {R.drawable.yindao_1, R.drawable.yindao_2, R.drawable.yindao_3,
                R.drawable.yindao_4, R.drawable.yindao_5});
        intent.putExtra("noBack", false);
        ac.startActivity(intent);
    }
}
