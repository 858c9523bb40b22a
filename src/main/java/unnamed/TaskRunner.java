package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs the app's background jobs on worker threads. */
public class TaskRunner {
    /**
     * Bound to the main looper, so run can be called from any thread and the delay still fires.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** Runs onStart, if any, on a worker thread. */
    public static void start(String device, String server, Runnable onStart) {
        if (onStart != null) {
            ThreadUtil.run(onStart);
        }
    }

    /** Runs the task on a worker thread after delaySeconds. */
    public static void run(int delaySeconds, final Runnable task) {
        // The delay is timed on the main thread, and the task itself runs on a worker: a delay of
        // 5 waits 5000 ms.
        main.postDelayed(new Runnable() {
            public void run() {
                ThreadUtil.run(task);
            }
        }, delaySeconds * 1000L);
    }
}
