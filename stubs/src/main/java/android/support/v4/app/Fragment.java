/*
 * Stand-in for the old support library's Fragment (not served; the app uses AndroidX):
 * Glide 3.7 names it in its with(...) overloads, so javac needs it to exist. Nothing uses it.
 */
package android.support.v4.app;

public class Fragment {
}
