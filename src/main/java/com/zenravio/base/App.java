/*
 * Keeps the process's single Application object in a static field and builds the Renren client,
 * Renren and Favorites helpers once in onCreate for screens to share; runOnMain posts a task to a
 * handler on the main looper, from any thread.
 */
package com.zenravio.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.RennClient;

import unnamed.Favorites;
import unnamed.Renren;

/** The application: holds the sign-in clients that several screens share. */
public class App extends Application {
    private static App instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RennClient renrenClient;
    public Renren renren;
    public Favorites favorites;

    public static App getInstance() {
        return instance;
    }

    /** Runs task on the main thread. */
    public static void runOnMain(Runnable task) {
        mainHandler.post(task);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the clients are built; until onCreate runs, getInstance returns null.
        instance = this;
        renrenClient = RennClient.getInstance(this);
        renren = new Renren(this);
        favorites = new Favorites(this);
    }
}
