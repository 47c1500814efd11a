package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's multi-type item: it names its view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
