/*
 * Shows the local favourites as title-over-subtitle rows. A normal row shows the application name
 * over its group name. The add entry shows 添加 with an empty subtitle.
 */
package com.syneren.model_home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syneren.librarybase.sqlite.litepal.home.CollectApplicationListLitePal;
import com.syneren.model_home.R;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * 我的收藏：本地收藏表中的应用与分组，最后一项（applicationCode 为 "add"）为添加入口
 */
public class CollectAdapter extends BaseQuickAdapter<LitePalSupport, BaseViewHolder> {

    public CollectAdapter(List<LitePalSupport> data) {
        super(R.layout.item_information_view_pager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LitePalSupport item) {
        // The cast throws ClassCastException for any other LitePalSupport item, so the list must
        // hold only CollectApplicationListLitePal despite its wider type.
        CollectApplicationListLitePal collect = (CollectApplicationListLitePal) item;
        // Calling equals on the literal keeps a null application code from throwing; such an item
        // shows as a normal app.
        boolean add = "add".equals(collect.getApplicationCode());
        helper.setText(R.id.item_title, add ? "添加" : collect.getApplicationName())
                .setText(R.id.item_text, add ? "" : collect.getItemizeName());
    }
}
