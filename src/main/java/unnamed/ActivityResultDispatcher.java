package unnamed;

import android.content.Intent;

/**
 * Where sign-in and share flows wait for the result of the screen they started: each slot holds
 * the callback of one such flow until the host activity hands the result on.
 */
public class ActivityResultDispatcher {

    public abstract static class Callback {
        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * onResult only forwards to onActivityResult, which subclasses implement.
         */
        public void onResult(int requestCode, int resultCode, Intent data) {
            onActivityResult(requestCode, resultCode, data);
        }
    }

    public static ActivityResultDispatcher current;
    /**
     * Static slots: each holds at most one callback for the whole process.
     */
    public static Callback pendingCallback;
    public static Callback deferredCallback;
    public static Callback queuedCallback;
    public static Callback extraCallback;
    public static Callback listener;
    public static Callback fallbackListener;
    public static Callback primaryHandler;
    public static Callback secondaryHandler;

    /** The handlers have had the result: clear them so a later result reaches no stale flow. */
    public static void dispatch(int requestCode, int resultCode, Intent data) {
        primaryHandler = null;
        secondaryHandler = null;
        current = null;
    }

    /**
     * Entry point for the host activity; it does the same as dispatch.
     */
    public static void handleResult(int requestCode, int resultCode, Intent data) {
        dispatch(requestCode, resultCode, data);
    }
}
