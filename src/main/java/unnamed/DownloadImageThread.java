/*
 * Runs on its own thread and downloads the image at the info's url into a file under the external
 * "app" folder, named by Loading.getFileName. Only after a successful download does it record that
 * name and the info's start and end times in Loading's preferences.
 */
package unnamed;

import android.os.Environment;

import com.zenravio.joke.Loading;
import com.zenravio.joke.entity.LoadingImageInfo;

import java.io.File;

/** Caches a new loading image under the external "app" folder and stores its name and time window. */
public class DownloadImageThread extends Thread {
    private final Loading ac;
    private final LoadingImageInfo info;

    public DownloadImageThread(Loading ac, LoadingImageInfo info) {
        this.ac = ac;
        this.info = info;
    }

    @Override
    public void run() {
        String name = Loading.getFileName(ac, info.getImgUrl());
        File file = new File(new File(Environment.getExternalStorageDirectory(), "app"), name);
        // A failed download writes nothing, so the previously stored image settings stay as they
        // were. commit() blocks until written, which happens here on this background thread rather
        // than the UI thread.
        if (AppDataManager.getInstance().download(info.getImgUrl(), file)) {
            ac.loadingPrefs.edit().putString("loading_img_url", name).putInt("start_time", info.getStartTime())
                    .putInt("end_time", info.getEndTime()).commit();
        }
    }
}
