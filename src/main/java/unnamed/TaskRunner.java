package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs the app's background jobs: started once with the device and server, then by job id. */
public class TaskRunner {
    public static String deviceId;
    public static String serverUrl;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void start(String device, String server, Runnable onStart) {
        deviceId = device;
        serverUrl = server;
        if (onStart != null) {
            ThreadUtil.run(onStart);
        }
    }

    /** Runs the task on a worker thread after delaySeconds. */
    public static void run(int delaySeconds, final Runnable task) {
        main.postDelayed(new Runnable() {
            public void run() {
                ThreadUtil.run(task);
            }
        }, delaySeconds * 1000L);
    }
}
