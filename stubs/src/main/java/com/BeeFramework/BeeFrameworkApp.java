/*
 * Stand-in for BeeFramework's application class (not served by any registry): keeps the app
 * instance, remembers the foreground activity and hands messages to a main-thread handler that
 * shows them. Only the members the app calls.
 */
package com.BeeFramework;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public class BeeFrameworkApp extends Application {

    private static BeeFrameworkApp app;
    private static Handler handler;
    private Activity current;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /** The app instance. */
    public static BeeFrameworkApp getInstance() {
        return app;
    }

    /** Remembers the activity that is showing. */
    public void setCurrentActivity(Activity activity) {
        current = activity;
    }

    public Activity getCurrentActivity() {
        return current;
    }

    /** The handler that shows each message's text (msg.obj) in the log and as a toast. */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.obj != null) {
                        Log.i("BeeFrameworkApp", msg.obj.toString());
                        Toast.makeText(app, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
        }
        return handler;
    }
}
