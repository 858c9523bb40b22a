package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zenravio.joke.edit.view.DiaView;

/** OK in DiaView's text dialog: the tapped band shows the text typed. */
public class DiaTextListener implements DialogInterface.OnClickListener {
    private final DiaView view;
    private final EditText editText;

    public DiaTextListener(DiaView view, EditText editText) {
        this.view = view;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The band index is read when OK is pressed; the text is stored untrimmed.
        view.setText(DiaView.getPressedIndex(view), editText.getText().toString());
    }
}
