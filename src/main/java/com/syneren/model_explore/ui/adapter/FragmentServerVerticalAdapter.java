/*
 * Lists one group of search results vertically, one row per ListBean, with the application name
 * and icon. BaseQuickAdapter calls convert with each visible row's item, so all row content comes
 * from the list handed to the constructor.
 */
package com.syneren.model_explore.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syneren.librarybase.net.entity.explore.SearchEntity;
import com.syneren.model_explore.R;

import java.util.List;

import me.andy.mvvmhabit.image.ImageLoader;

/**
 * 一组搜索结果的纵向列表：图标和名称
 */
public class FragmentServerVerticalAdapter extends BaseQuickAdapter<SearchEntity.ListBeanX.ListBean, BaseViewHolder> {

    public FragmentServerVerticalAdapter(int layoutResId, List<SearchEntity.ListBeanX.ListBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchEntity.ListBeanX.ListBean item) {
        helper.setText(R.id.item_fsv_name, item.getApplicationName());
        // The icon path is loaded into item_fsv_iv, with default_icon_svg passed as the
        // placeholder drawable.
        ImageLoader.getInstance().load(helper.itemView.getContext(), item.getIconPath(), helper.getView(R.id.item_fsv_iv), R.drawable.default_icon_svg);
    }
}
