/*
 * Builds the personal-center menu. onCreate hides the default title bars, fills the version and
 * cache-size labels, and attaches one listener object per menu row, each given this activity.
 * checkUpdate shows a toast and sends a GET to the update-check endpoint, handing the reply to an
 * AccountUpdateCallback. The list_big_mode preference only chooses the wifi button icon here.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.util.Constants;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.util.CacheManager;

import org.json.JSONObject;

public class AccountActivity extends BaseActivity {
    /**
     * Mirrors the list_big_mode preference. onCreate overwrites this default with the stored
     * value, and a missing key also gives true.
     */
    public boolean listBigMode = true;
    public ImageView wifiButton;

    public CacheManager cacheManager;
    public TextView cacheSizeText;
    public boolean checkingUpdate = false;
    public Dialog loginDialog;
    public Dialog updateDialog;
    String versionName;
    boolean pending = false;
    Handler handler = new AccountHandler(this);

    public void checkUpdate() {
        // The flag is raised before the toast and the request, so it is already true while the
        // reply is outstanding.
        checkingUpdate = true;
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.str_check_updating), Toast.LENGTH_SHORT).show();
        com.BeeFramework.model.BeeCallback cb = new AccountUpdateCallback(this);
        // The path is relative; ajaxAbsolute is handed the whole callback, and the reply is
        // handled by AccountUpdateCallback rather than here.
        cb.url("/v2/api/check_update/").type(JSONObject.class).method(Constants.METHOD_GET);
        new com.BeeFramework.model.BeeQuery(getApplicationContext()).ajaxAbsolute(cb);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);

        ((LinearLayout) findViewById(R.id.fl_setting)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.rl_title)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.rl_title2)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_select)).setText(R.string.str_personal_center);

        ImageView headBack = (ImageView) findViewById(R.id.iv_mode);
        headBack.setImageResource(R.drawable.btn_back);
        headBack.setOnClickListener(new AccountBackListener(this));

        RelativeLayout shareApp = (RelativeLayout) findViewById(R.id.layout_share_app);
        shareApp.setOnClickListener(new ShareAppClickListener(this));

        RelativeLayout checkUpdate = (RelativeLayout) findViewById(R.id.layout_check_update);
        TextView checkUpdateTV = (TextView) findViewById(R.id.text_check_update);
        try {
            // The version is looked up by a fixed package name. If that name is not installed, the
            // exception is only logged and the label keeps its layout text.
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo("com.norbedex.qz1yuan", 0);
            checkUpdateTV.setText(String.format(getResources().getString(R.string.str_check_update), info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        checkUpdate.setOnClickListener(new CheckUpdateClickListener(this));

        RelativeLayout clearCache = (RelativeLayout) findViewById(R.id.layout_clear_cache);
        // cacheSizeText and cacheManager are public fields, so the listeners that receive this
        // activity can reach them.
        cacheSizeText = (TextView) findViewById(R.id.text_clear_cache);
        cacheManager = new CacheManager(this.getApplicationContext());
        // The size is read and formatted once, at creation.
        cacheSizeText.setText(String.format(getResources().getString(R.string.str_clear_cache), cacheManager.getCacheSize()));
        clearCache.setOnClickListener(new ClearCacheClickListener(this));

        RelativeLayout about = (RelativeLayout) findViewById(R.id.layout_about_us);
        about.setOnClickListener(new AboutUsClickListener(this));

        RelativeLayout reg = (RelativeLayout) findViewById(R.id.layout_reg_account);
        reg.setOnClickListener(new RegAccountClickListener(this));

        RelativeLayout record = (RelativeLayout) findViewById(R.id.layout_buy_record);
        record.setOnClickListener(new BuyRecordClickListener(this));
        
        RelativeLayout shoppingCar = (RelativeLayout) findViewById(R.id.layout_shopping_car);
        shoppingCar.setOnClickListener(new ShoppingCarClickListener(this));
        
        RelativeLayout logistics = (RelativeLayout) findViewById(R.id.layout_check_logistics);
        logistics.setOnClickListener(new CheckLogisticsClickListener(this));
        
        RelativeLayout collect = (RelativeLayout) findViewById(R.id.layout_collect);
        collect.setOnClickListener(new CollectClickListener(this));
        
        RelativeLayout yingyong = (RelativeLayout) findViewById(R.id.layout_yingyongba);
        yingyong.setOnClickListener(new YingyongbaClickListener(this));
        
        RelativeLayout aiHome = (RelativeLayout) findViewById(R.id.layout_account_ai_home);
        aiHome.setOnClickListener(new AccountAiHomeClickListener(this));
        
        RelativeLayout nvzhuang = (RelativeLayout) findViewById(R.id.layout_nvzhuang);
        nvzhuang.setOnClickListener(new NvzhuangClickListener(this));
        
        RelativeLayout nanzhuang = (RelativeLayout) findViewById(R.id.layout_nanzhuang);
        nanzhuang.setOnClickListener(new NanzhuangClickListener(this));

        wifiButton = (ImageView) findViewById(R.id.iv_wifi_btn);
        // Defaults to true when nothing is stored. Only the off state changes the icon; in the on
        // state the layout's own image stays.
        listBigMode = preferences.getBoolean("list_big_mode", true);
        if (!listBigMode) {
            wifiButton.setImageResource(R.drawable.ic_wifi_off);
        }

        wifiButton.setOnClickListener(new WifiClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the push-left exit animation and consumes the event. Other
        // keys go to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
