package com.chad.library.adapter.base;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's sectioned adapter: header items are inflated from
 * the section head layout and bound by convertHead, the other items as in BaseQuickAdapter.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity<?>, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * The library's header view type is 0x444, so code that compares view types with that value
     * sees 1 here.
     */
    private static final int HEADER_VIEW_TYPE = 1;
    private final int sectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    public int getItemViewType(int position) {
        return data.get(position).isHeader ? HEADER_VIEW_TYPE : 0;
    }

    @Override
    int layoutFor(int viewType) {
        return viewType == HEADER_VIEW_TYPE ? sectionHeadResId : super.layoutFor(viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW_TYPE) {
            convertHead(holder, data.get(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
