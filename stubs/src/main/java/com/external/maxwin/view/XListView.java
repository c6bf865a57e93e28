/*
 * Stand-in for Maxwin's XListView (not served by any registry): a ListView whose header shows the
 * last refresh time and asks the listener to refresh when pulled down from the top, and whose
 * footer asks it to load more when tapped. Only the members the app calls.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The header is only a time label that never stretches with the drag, and pulling the footer up
 * loads nothing, unlike Maxwin's XListView, whose header grows with the pull and whose footer also
 * loads more when pulled up.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    private static final int PULL_DISTANCE = 120;
    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private int id;
    private boolean pullLoad;
    private boolean loadMoreShow;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        footer = new TextView(context);
        footer.setText("查看更多");
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && listener != null) {
                    loading = true;
                    footer.setText("正在加载…");
                    listener.onLoadMore(id);
                }
            }
        });
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        showFooter();
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        showFooter();
    }

    public void setLoadMoreShow(boolean show) {
        loadMoreShow = show;
        showFooter();
    }

    private void showFooter() {
        footer.setVisibility(pullLoad && loadMoreShow ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime() {
        header.setText("最后更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                && ev.getY() - downY > PULL_DISTANCE && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(id);
        }
        return super.onTouchEvent(ev);
    }
}
