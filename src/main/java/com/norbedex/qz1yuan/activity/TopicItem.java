/*
 * One row of the topic list: a header, a line of up to two products, or a footer. The type is
 * fixed at creation from the values held by TopicActivity.
 */
package com.norbedex.qz1yuan.activity;

import com.norbedex.qz1yuan.bean.TopicBean;

/**
 * 专题列表的一行：头图、两个商品一行、或底部
 */
public class TopicItem {

    /**
     * Compared against activity.viewTypeHeader and activity.viewTypeItem when the row is drawn.
     */
    public final int viewType;
    public TopicBean left;
    public TopicBean right;

    /** 头图 */
    public TopicItem(TopicActivity activity) {
        // A header row takes the activity's header type and leaves left and right null.
        this(activity, activity.viewTypeHeader);
    }

    /** 两个商品一行，right可为空 */
    public TopicItem(TopicActivity activity, TopicBean left, TopicBean right) {
        // The type is set first through the general constructor, then both products are stored.
        this(activity, activity.viewTypeItem);
        this.left = left;
        this.right = right;
    }

    public TopicItem(TopicActivity activity, int viewType) {
        this.viewType = viewType;
    }
}
