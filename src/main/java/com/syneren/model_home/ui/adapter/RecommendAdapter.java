/*
 * Renders a flat list of section entries. Header entries go through the section head layout and
 * show their header text. The others go through the item layout and show their app's name.
 * RecommendViewModel builds this list as one header per group followed by that group's apps.
 */
package com.syneren.model_home.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.SectionEntity;
import com.syneren.librarybase.net.entity.home.ApplicationListEntity;
import com.syneren.model_home.R;

import java.util.List;

/**
 * 推荐页：分组标题，组内应用的名称
 */
public class RecommendAdapter extends BaseSectionQuickAdapter<SectionEntity<ApplicationListEntity.ListBeanX.ListBean>, BaseViewHolder> {

    public RecommendAdapter(int layoutResId, int sectionHeadResId, List<SectionEntity<ApplicationListEntity.ListBeanX.ListBean>> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity<ApplicationListEntity.ListBeanX.ListBean> item) {
        // Only header entries reach here, and they carry text in header but no app.
        helper.setText(R.id.recommend_head, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionEntity<ApplicationListEntity.ListBeanX.ListBean> item) {
        // Only non-header entries reach convert, and only those carry an app in t, so t is set
        // here as long as the list is built that way.
        helper.setText(R.id.recommend_name, item.t.getApplicationName());
    }
}
