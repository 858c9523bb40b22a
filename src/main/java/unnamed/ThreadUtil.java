/*
 * Starts a new, unpooled thread for each task passed in.
 */
package unnamed;

public class ThreadUtil {
    public static void run(Runnable task) {
        new Thread(task).start();
    }
}
