/*
 * Dismisses the picker dialog, then, if external storage is mounted, makes a timestamped JPEG path
 * under DCIM/Camera and starts the camera to write into it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.zenravio.joke.contribute.Contribute_activity;

import java.io.File;

/** A picture from the camera, saved to a new file; onActivityResult (request 0) puts it on the post. */
public class TakePhotoClickListener implements View.OnClickListener {
    private final Contribute_activity activity;
    private final Dialog dialog;

    public TakePhotoClickListener(Contribute_activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog goes first, so it closes even when no storage is found.
        dialog.dismiss();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "未检测出SD卡设备", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // The file is kept on the activity and its path in pendingImageName, so the result handler
        // can find it after the camera returns.
        File file = Contribute_activity.setPhotoFile(activity, new File(dir, System.currentTimeMillis() + ".jpg"));
        Contribute_activity.pendingImageName = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full picture to this file instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 0);
    }
}
