/*
 * Lists the apps of one home card, with the application name as each row's title. The subtitle is
 * set to empty on every bind, since a recycled row may still hold text from an earlier item.
 */
package com.syneren.model_home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syneren.librarybase.net.entity.home.HomeCardListEntity;
import com.syneren.model_home.R;

import java.util.List;

/**
 * 首页控件中列出的应用（WorkViewModel.controlAdapterMap 的元素）
 */
public class ControlAdapter extends BaseQuickAdapter<HomeCardListEntity.ContentBean.ListBeanX.ListBean, BaseViewHolder> {

    public ControlAdapter(List<HomeCardListEntity.ContentBean.ListBeanX.ListBean> data) {
        super(R.layout.item_information_view_pager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCardListEntity.ContentBean.ListBeanX.ListBean item) {
        helper.setText(R.id.item_title, item.getApplicationName()).setText(R.id.item_text, "");
    }
}
