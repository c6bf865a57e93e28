/*
 * Runs the main sectioned product screen. onCreate sets the layout and calls initViews, which
 * wires the settings, mode, category and bottom-tab listeners and starts an update check. It then
 * sets up a pinned-section list inside a pull-to-refresh wrapper and has a ProductSectionLoader
 * fetch the today category. Replies reach onMessageResponse, which rebuilds the adapter, toggles
 * the reload view and records per-category update times in the list_update_time preferences.
 * selectCategory switches tab and loader category, and onResume rechecks the marks against today's
 * date.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.BeeFrameworkApp;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.Constants;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.model.ProductSectionLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductSectionActivity extends BaseListActivity implements com.BeeFramework.model.BusinessResponse {
    private BaseAdapter adapter;
    com.hb.views.PinnedSectionListView pinnedList;
    ProductSectionLoader loader;
    
    /**
     * Shown when a reply leaves the product list empty and hidden otherwise. Tapping it goes to
     * ReloadClickListener.
     */
    public View reloadView;
    
    public Dialog loginDialog;
    public Dialog updateDialog;
    
    private RadioButton todayRadio;
    private PullToRefreshPinnedSectionListView pullList;
    
    String versionName;

    /**
     * Both fields start at today, and selectCategory always sets them to the same value.
     */
    String selectedCategory = "today";
    String category = "today";
    
    /**
     * True picks the sectioned list adapter and false the grid adapter. refreshAdapter reads it on
     * every rebuild.
     */
    boolean listMode = true;
    /**
     * Mirrors the list_big_mode preference, read at the start of initViews.
     */
    public boolean bigMode = true;

    boolean pending = false;
    
    public Handler handler = new ProductSectionHandler(this);

    /**
     * Must run after setContentView, since every step looks up views in the inflated layout.
     */
    public void initViews() {
        bigMode = preferences.getBoolean("list_big_mode", true);
        // Grid mode is forced only when getNetworkState returns 2 and the stored preference is on.
        // With the preference off, list mode stays.
        if (getNetworkState() == 2 && bigMode) {
            listMode = false;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.str_2g_3g_mode_start), Toast.LENGTH_SHORT).show();
        }
        
        ((ImageView) findViewById(R.id.iv_setting)).setOnClickListener(new SettingClickListener(this));
        ((ImageView) findViewById(R.id.iv_mode)).setOnClickListener(new ModeClickListener(this));
        ((RadioGroup) findViewById(R.id.radiogroup_show_category)).setOnCheckedChangeListener(new CategoryCheckListener(this));
        todayRadio = (RadioButton) findViewById(R.id.radiobutton_today_goods);
        todayRadio.setText(getResources().getString(R.string.str_today) + getResources().getString(R.string.bottom_btn_txt_1));
        ((RelativeLayout) findViewById(R.id.bottom_btn_1)).setOnClickListener(new BottomBtn1Listener(this));
        ((RelativeLayout) findViewById(R.id.bottom_btn_2)).setOnClickListener(new BottomBtn2Listener(this));
        ((RelativeLayout) findViewById(R.id.bottom_btn_3)).setOnClickListener(new BottomBtn3Listener(this));
        ((RelativeLayout) findViewById(R.id.bottom_btn_4)).setOnClickListener(new BottomBtn4Listener(this));
        
        reloadView = findViewById(R.id.layout_reload);
        reloadView.setOnClickListener(new ReloadClickListener(this));
        
        // Fires the update request before onCreate has set up pullList and loader. Its reply goes
        // to SectionCheckUpdateCallback, not to onMessageResponse.
        checkUpdate();
    }
    
    @Override
    public void onMessageResponse(String url, JSONObject json, AjaxStatus status) {
        // Product-list and hot-list replies, and any null reply, rebuild the adapter and end the
        // pull refresh. Replies for other URLs skip this block.
        if (url.startsWith(com.BeeFramework.model.BeeQuery.getAbsoluteUrl("/v2/api/get_product_list/"))
                || url.startsWith(com.BeeFramework.model.BeeQuery.getAbsoluteUrl("/v2/hot/get_hot/")) || json == null) {
            refreshAdapter();
            pullList.onRefreshComplete();
            // An empty product array brings up the reload view in place of a blank list.
            if (loader.products.length() == 0) {
                reloadView.setVisibility(View.VISIBLE);
            } else {
                reloadView.setVisibility(View.GONE);
            }
        }
        
        try {
            // Hot-list replies skip the update-time bookkeeping. For the others, a missing
            // update_time throws and is caught below, so nothing is committed.
            if (json != null && !url.startsWith(com.BeeFramework.model.BeeQuery.getAbsoluteUrl("/v2/hot/get_hot/"))) {
                long time = json.getLong("update_time");

                SharedPreferences sp = getApplicationContext().getSharedPreferences("list_update_time", Context.MODE_PRIVATE);
                Editor editor = sp.edit();
                // The preference key comes from the type parameter in the URL and defaults to
                // today. For example, a URL with type=buy19 stores under qz1yuan_buy19; the
                // type=buy9 test does not match it, because the character after buy differs.
                String cat = "qz1yuan_today";
                if (url.indexOf("type=man") != -1) {
                    cat = "qz1yuan_man";
                } else if (url.indexOf("type=buy9") != -1) {
                    cat = "qz1yuan_buy9";
                } else if (url.indexOf("type=buy19") != -1) {
                    cat = "qz1yuan_buy19";
                }else if (url.indexOf("type=buy29") != -1) {
                    cat = "qz1yuan_buy29";
                }
                // The latest time for the category is written on every such reply, before the
                // comparison below.
                editor.putLong(cat, time);

                // For example, an update_time of 500 against a stored qz1yuan_buy19_new of 400
                // hides the tab-4 unread and special marks and raises the stored value to 500. A
                // reply of 300 leaves both untouched. A missing key reads as 0, so the first reply
                // always clears the marks.
                long newTime = sp.getLong(cat + "_new", 0);
                if (time >= newTime) {
                    if (url.indexOf("type=man") != -1) {
                        ((ImageView) findViewById(R.id.img_tab_unread_2)).setVisibility(ImageView.INVISIBLE);
                        ((ImageView) findViewById(R.id.special_mark_2)).setVisibility(ImageView.INVISIBLE);
                    } else if (url.indexOf("type=buy9") != -1) {
                        ((ImageView) findViewById(R.id.img_tab_unread_3)).setVisibility(ImageView.INVISIBLE);
                        ((ImageView) findViewById(R.id.special_mark_3)).setVisibility(ImageView.INVISIBLE);
                    } else if (url.indexOf("type=buy19") != -1) {
                        ((ImageView) findViewById(R.id.img_tab_unread_4)).setVisibility(ImageView.INVISIBLE);
                        ((ImageView) findViewById(R.id.special_mark_4)).setVisibility(ImageView.INVISIBLE);
                    }else if (url.indexOf("type=buy29") != -1) {
                        ((ImageView) findViewById(R.id.special_mark_5)).setVisibility(ImageView.INVISIBLE);
                    } else {
                        ((ImageView) findViewById(R.id.img_tab_unread_1)).setVisibility(ImageView.INVISIBLE);
                        ((ImageView) findViewById(R.id.special_mark_1)).setVisibility(ImageView.INVISIBLE);
                    }
                    editor.putLong(cat + "_new", time);
                }
                // Both writes are saved together here. If getLong threw earlier, neither is saved.
                editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectCategory(String type) {
        category = type;
        selectedCategory = type;

        int currentId = 0;
        int currentTVId = 0;

        // All four bottom tabs are reset to the unfocused background and text colour first, so
        // only the chosen one ends up highlighted.
        RelativeLayout layout0 = (RelativeLayout) findViewById(R.id.bottom_btn_1);
        TextView tv = (TextView) findViewById(R.id.bottom_txt_1);
        layout0.setBackgroundResource(R.drawable.ic_bottom_bg);
        tv.setTextColor(getResources().getColor(R.color.bottom_txt));

        RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.bottom_btn_2);
        tv = (TextView) findViewById(R.id.bottom_txt_2);
        layout1.setBackgroundResource(R.drawable.ic_bottom_bg);
        tv.setTextColor(getResources().getColor(R.color.bottom_txt));

        RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.bottom_btn_3);
        tv = (TextView) findViewById(R.id.bottom_txt_3);
        layout2.setBackgroundResource(R.drawable.ic_bottom_bg);
        tv.setTextColor(getResources().getColor(R.color.bottom_txt));

        RelativeLayout layout3 = (RelativeLayout) findViewById(R.id.bottom_btn_4);
        tv = (TextView) findViewById(R.id.bottom_txt_4);
        layout3.setBackgroundResource(R.drawable.ic_bottom_bg);
        tv.setTextColor(getResources().getColor(R.color.bottom_txt));
        
        int newTxtId = 0;
        
    	// buy29 has no bottom tab, so only its text id is set. currentId stays 0, and every tab is
    	// left unfocused.
    	if (category == "today") {
    		currentId = R.id.bottom_btn_1;
    		newTxtId = R.string.bottom_btn_txt_1;
    		currentTVId = R.id.bottom_txt_1;
    	}else if (category == "man") {
            newTxtId = R.string.bottom_btn_txt_2;
            currentTVId = R.id.bottom_txt_2;
            currentId = R.id.bottom_btn_2;
        } else if (category == "buy9") {
            newTxtId = R.string.bottom_btn_txt_3;
            currentTVId = R.id.bottom_txt_3;
            currentId = R.id.bottom_btn_3;
        } else if (category == "buy19") {
            newTxtId = R.string.bottom_btn_txt_4;
            currentTVId = R.id.bottom_txt_4;
            currentId = R.id.bottom_btn_4;
        }else if (category == "buy29") {
            newTxtId = R.string.bottom_btn_txt_5;
        }
    	
        // The radio text is str_today followed by the category's label; after selecting buy9, for
        // example, it ends with the bottom_btn_txt_3 label.
        todayRadio.setText(getResources().getString(R.string.str_today) + getResources().getString(newTxtId));
        todayRadio.setChecked(true);

        // The loader is switched after the text changes, and its reply later arrives in
        // onMessageResponse.
        loader.switchCategory(category, false);

        // highlight the bottom tab of the selected category
    	if ( currentId > 0) {
            TextView currentTV = (TextView) findViewById(currentTVId);
            currentTV.setTextColor(getResources().getColor(R.color.white));
            RelativeLayout currentLayout = (RelativeLayout) findViewById(currentId);
            currentLayout.setBackgroundResource(R.drawable.ic_bottom_bg_focus);
    	}
    }

    public void refreshUpdateMarks() {
        // The update-time request goes out first, and its reply is handled by UpdateTimeCallback.
        // The marks below use only values already stored.
        com.BeeFramework.model.BeeCallback cb = new UpdateTimeCallback(this);
        cb.url("/v2/api/get_update_time/").type(JSONObject.class).method(Constants.METHOD_GET);
        new com.BeeFramework.model.BeeQuery(getApplicationContext()).ajaxAbsolute(cb);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("list_update_time", Context.MODE_PRIVATE);
        Editor et = sp.edit();
        Date dnow = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String now = sdf.format(dnow);
        // Today is formatted as yyyyMMdd and parsed into a long, so it compares directly with the
        // stored numbers.
        long dn = Long.parseLong(now);

        // Each key holds the day number last stored for one entry. A missing key reads as 0, which
        // never equals today, so its mark is shown.
        long todayTime = sp.getLong("qz1yuan_tb_ai", 0);
        long manTime = sp.getLong("qz1yuan_tb_tejia", 0);
        long buy9Time = sp.getLong("qz1yuan_tb_nvzhuang", 0);
        long buy19Time = sp.getLong("qz1yuan_tb_nanzhuang", 0);
        
        long buy29Time = sp.getLong("qz1yuan_tb_activity", 0);

        long classTime = sp.getLong("qz1yuan_tb_hongbao", 0);

        // This method only ever turns marks on; none of its branches hides one.
        if (dn != todayTime) {
            ((ImageView) findViewById(R.id.special_mark_10)).setVisibility(ImageView.VISIBLE);
        }
        if (dn != manTime) {
            ((ImageView) findViewById(R.id.special_mark_11)).setVisibility(ImageView.VISIBLE);
        }
        if (dn != buy9Time) {
            ((ImageView) findViewById(R.id.special_mark_12)).setVisibility(ImageView.VISIBLE);
        }
        
        if (dn != buy19Time) {
            ((ImageView) findViewById(R.id.special_mark_13)).setVisibility(ImageView.VISIBLE);
        }

        if (dn != buy29Time) {
            ((ImageView) findViewById(R.id.special_mark_6)).setVisibility(ImageView.VISIBLE);
        }

        if (dn != classTime) {
            ((ImageView) findViewById(R.id.special_mark_7)).setVisibility(ImageView.VISIBLE);
        }
    }

    /**
     * A new adapter is created on every call, so a listMode change takes effect on the next reply.
     * The list then jumps back to its first row.
     */
    public void refreshAdapter() {
        // Returns early if the loader has not been created yet or has no products.
        if (loader == null || loader.products == null)
            return;

        adapter = null;

        if (listMode) {
        	adapter = new com.norbedex.qz1yuan.adapter.ProductSectionListAdapter(this, loader.products);
        } else {
            adapter = new com.norbedex.qz1yuan.adapter.ProductSectionGridAdapter(this, loader.products);
        }
        pinnedList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pinnedList.setSelection(0);
    }

    public void checkUpdate() {
        // Uses the same endpoint as the account screen's update check, but with no toast and no
        // busy flag. The reply goes to SectionCheckUpdateCallback.
        com.BeeFramework.model.BeeCallback cb = new SectionCheckUpdateCallback(this);
        cb.url("/v2/api/check_update/").type(JSONObject.class).method(Constants.METHOD_GET);
        new com.BeeFramework.model.BeeQuery(getApplicationContext()).ajaxAbsolute(cb);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In the development environment, the activity registers itself with BeeFrameworkApp as
        // the current one.
        if (com.BeeFramework.model.BeeQuery.environment() == com.BeeFramework.model.BeeQuery.DEVELOPMENT) {
            BeeFrameworkApp.getInstance().setCurrentActivity(this);
        }

        setContentView(R.layout.activity_product_section_list);
        initViews();
        
        pullList = (PullToRefreshPinnedSectionListView) findViewById(R.id.product_list);
        pullList.setOnRefreshListener(new SectionRefreshListener(this));
        // The pinned-section list is the view inside the pull-to-refresh wrapper. refreshAdapter
        // sets adapters on it, not on the wrapper.
        pinnedList = pullList.getRefreshableView();
        pinnedList.setShadowVisible(false);
        LinearLayout footerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_list_footer_view, null);
        // The footer is added before the loader can reply and set an adapter, since older Android
        // ListView versions reject footers added after setAdapter.
        pinnedList.addFooterView(footerView);

        loader = new ProductSectionLoader(this);
        loader.addResponseListener(this);
        // Starts with the today category; the reply lands in onMessageResponse.
        loader.loadCategory(category);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the marks are rechecked and a new update-time request is sent
        // each time the screen comes back.
        refreshUpdateMarks();
    }
}
