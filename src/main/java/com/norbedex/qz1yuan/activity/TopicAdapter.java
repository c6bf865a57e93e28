/*
 * RecyclerView adapter for the topic screen. It reads its rows straight from TopicActivity.items
 * and compares each row's viewType with the activity's header and item type values. Header rows
 * load the activity's imageUrl into an image. Item rows bind their left and right products through
 * ProductAdapter.bindProduct, with this adapter as the click listener. A click reads the TopicBean
 * from the clicked view's tag and asks the activity to open that item's detail.
 */
package com.norbedex.qz1yuan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.TopicBean;

/**
 * 专题列表：头图、每行两个商品、底部；点商品打开详情
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final TopicActivity activity;

    public TopicAdapter(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null items list counts as zero rows, so the list can be drawn before data arrives.
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return activity.items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type that is neither header nor item gets the footer layout. For example, a footer
        // row's viewType matches neither value and falls through to item_topic_footer.
        int layout = viewType == activity.viewTypeHeader ? R.layout.item_topic_header
                : viewType == activity.viewTypeItem ? R.layout.item_topic : R.layout.item_topic_footer;
        // ViewHolder is abstract, so an empty anonymous subclass is enough to wrap the inflated
        // view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicItem item = activity.items.get(position);
        if (item.viewType == activity.viewTypeHeader) {
            // The header layout's root view is cast to ImageView, so item_topic_header must have
            // an ImageView at its root.
            Glide.with(activity).load(activity.imageUrl).centerCrop().into((ImageView) holder.itemView);
        } else if (item.viewType == activity.viewTypeItem) {
            // Both cells get this adapter as their listener. onClick expects each cell's tag to be
            // a TopicBean.
            ProductAdapter.bindProduct(holder.itemView.findViewById(R.id.topic_left), item.left, this);
            ProductAdapter.bindProduct(holder.itemView.findViewById(R.id.topic_right), item.right, this);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to TopicBean and its item id is passed to the activity's detail opener.
        activity.openItemDetail(((TopicBean) v.getTag()).getItemId());
    }
}
