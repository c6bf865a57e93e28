/*
 * Stand-in for BeeFramework's base activity (not served by any registry): a plain Activity.
 */
package com.BeeFramework.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
