/*
 * Stand-in for BeeFramework's query (not served by any registry): an android-query AQuery that
 * sends a callback to the absolute address of its path on the app's server.
 */
package com.BeeFramework.model;

import android.content.Context;

import com.androidquery.AQuery;

public class BeeQuery extends AQuery {
    public static final int PRODUCTION = 1;
    public static final int DEVELOPMENT = 2;
    public static final String SERVER = "http://app.example";

    public BeeQuery(Context context) {
        super(context);
    }

    /** The environment the app runs in. */
    public static int environment() {
        return PRODUCTION;
    }

    /** The absolute address of a server path. */
    public static String getAbsoluteUrl(String path) {
        return path.startsWith("http") ? path : SERVER + path;
    }

    public AQuery ajaxAbsolute(BeeCallback cb) {
        cb.url(getAbsoluteUrl(cb.getUrl()));
        return ajax(cb);
    }
}
