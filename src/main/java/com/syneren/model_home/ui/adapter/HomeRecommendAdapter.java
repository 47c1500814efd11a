/*
 * Lists the apps of whichever of recommend, hot or latest WorkMultiDelegateAdapter selects. That
 * adapter builds a new instance on each bind of the card instead of changing this one's data. The
 * subtitle is cleared because rows are recycled.
 */
package com.syneren.model_home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syneren.librarybase.net.entity.home.ApplicationListEntity;
import com.syneren.model_home.R;

import java.util.List;

/**
 * 首页推荐 / 热门 / 最新中所选一栏的应用
 */
public class HomeRecommendAdapter extends BaseQuickAdapter<ApplicationListEntity.ListBeanX.ListBean, BaseViewHolder> {

    public HomeRecommendAdapter(List<ApplicationListEntity.ListBeanX.ListBean> data) {
        super(R.layout.item_information_view_pager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationListEntity.ListBeanX.ListBean item) {
        helper.setText(R.id.item_title, item.getApplicationName()).setText(R.id.item_text, "");
    }
}
