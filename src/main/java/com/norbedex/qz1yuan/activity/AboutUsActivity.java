/*
 * Shows the static about-us screen inside a shared title-bar layout. It hides the settings strip,
 * sets the title text and turns the left header icon into a back button, so both that icon and the
 * hardware back key close the screen.
 */
package com.norbedex.qz1yuan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedex.qz1yuan.R;

public class AboutUsActivity extends com.BeeFramework.activity.BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);

        ((LinearLayout) findViewById(R.id.fl_setting)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_select)).setText(R.string.str_about_us);

        ImageView headBack = (ImageView) findViewById(R.id.iv_mode);
        headBack.setImageResource(R.drawable.btn_back);
        headBack.setOnClickListener(new BackClickListener(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		// Finishing first and then overriding the transition gives the exit the push-left
    		// animations. Returning true keeps the default back handling from also running.
    		finish();
    		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    		return true;
    	}
    	
        return super.onKeyDown(keyCode, event);
    }

}
