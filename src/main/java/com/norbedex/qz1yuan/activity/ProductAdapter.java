/*
 * Shows the topic activity's products as a RecyclerView grid. Each row is bound by bindProduct,
 * which carries the bean in the view's tag so the single shared click handler can open that item's
 * detail. The product list lives on the activity and is read at bind time.
 */
package com.norbedex.qz1yuan.activity;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.TopicBean;

/**
 * 专题商品网格；点商品打开详情
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final TopicActivity2 activity;

    public ProductAdapter(TopicActivity2 activity) {
        this.activity = activity;
    }

    /** 把商品填进一个商品格子；没有商品时格子隐藏 */
    static void bindProduct(View cell, TopicBean bean, View.OnClickListener listener) {
        // INVISIBLE, not GONE, so an empty cell keeps its space in the grid.
        cell.setVisibility(bean == null ? View.INVISIBLE : View.VISIBLE);
        if (bean == null) {
            return;
        }
        ((TextView) cell.findViewById(R.id.product_title)).setText(bean.getTitle());
        ((TextView) cell.findViewById(R.id.product_price)).setText("¥" + bean.getPrice());
        TextView originPrice = (TextView) cell.findViewById(R.id.product_origin_price);
        originPrice.setText("¥" + bean.getOriginPrice());
        // Strikes through the original price so it reads as the old price next to the current one.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        Glide.with(cell.getContext()).load(bean.getPic()).centerCrop().into((ImageView) cell.findViewById(R.id.product_pic));
        // The tag carries the bean to onClick, so one listener serves every cell.
        cell.setTag(bean);
        cell.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // A null product list counts as empty, so nothing is bound before data arrives.
        return activity.products == null ? 0 : activity.products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_product, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProduct(holder.itemView, activity.products.get(position), this);
    }

    @Override
    public void onClick(View v) {
        // Reads the bean back from the tag set in bindProduct; only bound cells get this listener,
        // so the tag is present.
        activity.openItemDetail(((TopicBean) v.getTag()).getItemId());
    }
}
