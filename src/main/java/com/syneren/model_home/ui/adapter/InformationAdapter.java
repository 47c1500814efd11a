package com.syneren.model_home.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syneren.librarybase.net.entity.home.ContenetNewsListEntity;
import com.syneren.librarybase.util.TimeUtils;
import com.syneren.librarybase.util.WebNavigator;
import com.syneren.model_home.R;

import java.util.List;

/**
 * 新闻列表：标题与时间，点击在应用内的网页中打开
 */
public class InformationAdapter extends BaseQuickAdapter<ContenetNewsListEntity.ListBean, BaseViewHolder> {

    public InformationAdapter(int layoutResId, List<ContenetNewsListEntity.ListBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContenetNewsListEntity.ListBean item) {
        helper.setText(R.id.item_title, item.getTitle()).setText(R.id.item_text, TimeUtils.getInstance().getTime(item.getCreateTime()));
        helper.itemView.setOnClickListener(v -> WebNavigator.getInstance().openWithTitle(item.getUrl(), item.getTitle()));
    }
}
