/*
 * Reuses InformationAdapter's news row (title and creation time) but fixes the layout to
 * item_information_view_pager, so the home news card passes only the list and a context.
 */
package com.syneren.model_home.ui.adapter;

import android.content.Context;

import com.syneren.librarybase.net.entity.home.ContenetNewsListEntity;
import com.syneren.model_home.R;

import java.util.List;

/**
 * 首页新闻栏的新闻，行与资讯页相同
 */
public class HomeInformationAdapter extends InformationAdapter {

    public HomeInformationAdapter(List<ContenetNewsListEntity.ListBean> data, Context context) {
        super(R.layout.item_information_view_pager, data, context);
    }
}
