/*
 * Shows one product category as a pull-to-refresh list. onCreate takes the category from the
 * intent, builds a ProductListLoader with this activity as its listener and requests the first
 * page. The XListView's pull and load-more gestures call onRefresh and onLoadMore, which ask the
 * loader for page 0 or the next page. Each reply arrives in onMessageResponse, which ends the
 * list's loading states and binds or refreshes the adapter over loader.products.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.BeeFrameworkApp;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.model.ProductListLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends SwipeBackBaseActivity implements IXListViewListener, com.BeeFramework.model.BusinessResponse {
    private XListView listView;
    private ProductListLoader loader;

    private BaseAdapter adapter;
    private boolean listMode = true;
    /**
     * Used when the intent carries no category or an empty one. It is also the header title and
     * the key passed to the loader.
     */
    private String category = "全部";
    Dialog dialog = null;

    public Handler handler = new ProductListHandler(this);

    @Override
    public void onMessageResponse(String url, JSONObject json, AjaxStatus status) throws JSONException {
    	// Both loading indicators are stopped on every reply, before the URL check, so even a
    	// reply for another URL ends a pull.
    	listView.stopRefresh();
        listView.stopLoadMore();
        // A null json is handled like a category reply, so a failed request still updates the
        // load-more state and the adapter.
        if (url.startsWith(com.BeeFramework.model.BeeQuery.getAbsoluteUrl("/v2/api/get_product_by_category/"))
                || json == null) {
        	// Load-more stays enabled only while the server answers ok equal to 1. Any other
        	// value, or no reply, turns it off.
        	if (json != null && json.getInt("ok") == 1) {
        		listView.setPullLoadEnable(true);
        	}else {
        		listView.setPullLoadEnable(false);
        	}
            // The adapter is built once, on the first matching reply, and its kind is fixed by
            // listMode at that moment. Later replies only notify it.
            if (adapter == null) {
                if (listMode) {
                    adapter = new com.norbedex.qz1yuan.adapter.ProductListAdapter(this, loader.products, "list");
                } else {
                    adapter = new com.norbedex.qz1yuan.adapter.ProductCardAdapter(this, loader.products, "list");
                }
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_list2);

        if (com.BeeFramework.model.BeeQuery.environment() == com.BeeFramework.model.BeeQuery.DEVELOPMENT) {
            BeeFrameworkApp.getInstance().setCurrentActivity(this);
        }

        // A network type of 2 switches to the card adapter and shows a toast. This must happen
        // before the first reply creates the adapter, or it has no effect.
        if (getNetworkType() == 2) {
            listMode = false;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.str_2g_3g_mode_start), Toast.LENGTH_SHORT).show();
        }

        ImageView headBack = (ImageView) findViewById(R.id.topview_back);
        headBack.setVisibility(ImageView.VISIBLE);
        headBack.setOnClickListener(new ProductListBackListener(this));

        TextView headText = (TextView) findViewById(R.id.topview_title);

        Intent it = getIntent();
        String extraCategory = it.getStringExtra("category");
        if (extraCategory != null && !extraCategory.equals("")) {
            category = extraCategory;
        }

        headText.setText(category);

        listView = (XListView) findViewById(R.id.product_list);
        listView.setXListViewListener(this, 0);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();
        listView.setLoadMoreShow(true);

        loader = new ProductListLoader(this);
        loader.addResponseListener(this);
        loader.loadNextPage(category);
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

	@Override
	public void onLoadMore(int id) {
		loader.loadNextPage(category);
	}

	@Override
	public void onRefresh(int id) {
		// Refresh reloads from page 0 and stamps the refresh time. Load-more continues from the
		// loader's current page.
		loader.loadPage(category, 0);
		listView.setRefreshTime();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
}
