/*
 * Stand-in for SwipeBackLayout's SwipeBackActivity (not served by any registry): a plain
 * AppCompatActivity; the swipe-to-close gesture is not rebuilt.
 */
package me.imid.swipebacklayout.lib.app;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}
