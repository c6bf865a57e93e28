/*
 * Stand-in for BeeFramework's query (not served by any registry): an android-query AQuery that
 * sends a callback to the absolute address of its path on the app's server.
 */
package com.BeeFramework.c;

import android.content.Context;

import com.androidquery.AQuery;

public class f extends AQuery {
    public static final int PRODUCTION = 1;
    public static final int DEVELOPMENT = 2;
    public static final String SERVER = "http://app.example";

    public f(Context context) {
        super(context);
    }

    /** The environment the app runs in. */
    public static int a() {
        return PRODUCTION;
    }

    /** The absolute address of a server path. */
    public static String a(String path) {
        return path.startsWith("http") ? path : SERVER + path;
    }

    public AQuery a(c cb) {
        cb.url(a(cb.getUrl()));
        return ajax(cb);
    }
}
