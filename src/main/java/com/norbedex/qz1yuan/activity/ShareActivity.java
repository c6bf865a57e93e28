/*
 * Opens the share sheet. onCreate wires the cancel button, fills the inherited shareData bundle
 * with a title, summary, description and picture address, and then calls shareOrLogin.
 */
package com.norbedex.qz1yuan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.norbedex.qz1yuan.R;

public class ShareActivity extends SwipeBackBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        Button btn = (Button) findViewById(R.id.btn_share_cancel);
        btn.setOnClickListener(new ShareCancelClickListener(this));

        // A fresh bundle is made on each onCreate. The title comes from app_name, and the
        // description formats str_item_share_comment2 with that same name.
        shareData = new Bundle();
        shareData.putString("title", getResources().getString(R.string.app_name));
        String sum = "独家折扣，每天必抢～省钱潮流第一app应用！"
        	+ "您想要的商品,我们这里都有折扣！每天为亲们精心准备九块九包邮商品,性价比巨高,品类众多,还有更多秒杀商品哦！";
        shareData.putString("summary", sum);
        sum = String.format(getResources().getString(R.string.str_item_share_comment2), getResources().getString(R.string.app_name));
        shareData.putString("description", sum);
        shareData.putString("pics", "http://share.example/assets/v1/img/mlogo.png");

        // Called only after all four keys have been put into the bundle.
        shareOrLogin();

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		finish();
    		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    		return true;
    	}
    	
        return super.onKeyDown(keyCode, event);
    }
}
