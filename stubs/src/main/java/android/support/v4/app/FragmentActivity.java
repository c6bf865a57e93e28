/*
 * Stand-in for the old support library's FragmentActivity (not served; the app uses AndroidX):
 * Glide 3.7 names it in its with(...) overloads, so javac and the class verifier need it to exist.
 * No app class extends it.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
