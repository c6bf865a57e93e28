/*
 * setViewLayer shows exactly one state view. It hides every child, adds the requested view if it
 * is not yet a child, and makes that view visible. The loading, network-error and no-network views
 * are inflated on first use. The content view is whatever child sits at index 0 when it is first
 * asked for. No setter for the empty or server-error view appears here. The error views' reload
 * buttons switch to the loading state and then notify the listener.
 */
package com.norbedex.qz1yuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.norbedex.qz1yuan.R;

/**
 * 按状态（0加载中、1内容、2空、3服务器错误、4网络错误、其他无网络）切换显示的布局
 */
public class ContentLayout extends FrameLayout {
	
	protected View loadingView;
	protected View contentView;
	protected View emptyView;
	protected View serverErrorView;
	protected View networkErrorView;
	protected View noNetworkView;
	protected OnReloadListener reloadListener;
	
	protected View.OnClickListener reloadClickListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// With no listener set, a click does nothing and the error view stays on screen.
			if(reloadListener!=null){
				// Loading is shown first, so whatever the listener starts can later switch to
				// another state.
				setViewLayer(0);
				reloadListener.onReload();
			}
		}

	};
	
	public ContentLayout(Context context) {
		super(context);
	}
	
	public ContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Any code outside 0–4, such as -1 or 5, falls through to the no-network view.
	 */
	protected View getStateView(int state){
		View stateView;
		switch (state) {
		case 3:
			stateView = getServerErrorView();
			break;
		case 2:
			stateView = getEmptyView();
			break;
		case 0:
			stateView = getLoadingView();
			break;
		case 1:
			stateView = getContentView();
			break;
		case 4:
			stateView = getNetworkErrorView();
			break;
		default:
			stateView = getNoNetworkView();
			break;
		}
		return stateView;
	}

	public View getContentView() {
		// The first child is captured once. If the layout had no children, the first view
		// setViewLayer appended, such as the loading view, becomes the content view.
		if(contentView==null&&getChildCount()>0){
			contentView=getChildAt(0);
		}
		return contentView;
	}

	public View getEmptyView() {
		return emptyView;
	}

	public View getLoadingView() {
		if(loadingView==null){
			// The view is inflated without a parent and kept hidden until setViewLayer attaches
			// and shows it.
			loadingView=inflate(getContext(), R.layout.loading_wait, null);
			loadingView.setVisibility(GONE);
		}
		return loadingView;
	}

	public View getNetworkErrorView() {
		if(networkErrorView==null){
			networkErrorView=inflate(getContext(), R.layout.network_error, null);
			networkErrorView.findViewById(R.id.reload_button).setOnClickListener(reloadClickListener);
		}
		return networkErrorView;
	}

	public View getNoNetworkView() {
		if(noNetworkView==null){
			noNetworkView=inflate(getContext(), R.layout.no_network, null);
			noNetworkView.findViewById(R.id.reload_button).setOnClickListener(reloadClickListener);
		}
		return noNetworkView;
	}
	public OnReloadListener getOnReloadListener(){
		return reloadListener;
	}

	public View getServerErrorView() {
		return serverErrorView;
	}

	public void setOnReloadListener(OnReloadListener l) {
		this.reloadListener = l;
	}

	public void setViewLayer(int state){
		View stateView=getStateView(state);
		boolean attached=false;
		for(int i=0;i<getChildCount();i++){
			View child=getChildAt(i);
			if(child==stateView){
				attached=true;
			}
			child.setVisibility(GONE);
		}
		// addView is called only for views that are not yet children, because adding a view that
		// already has a parent throws.
		if(!attached){
			addView(stateView);
		}
		stateView.setVisibility(VISIBLE);
	}

	/** 点击重新加载按钮时回调 */
	public interface OnReloadListener {
		void onReload();
	}
}
