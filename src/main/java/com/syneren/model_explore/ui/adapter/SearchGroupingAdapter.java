/*
 * Renders search results grouped by section using two view types: type 0 rows are section titles,
 * and type 1 rows hold a nested vertical list of that section's services. Each bind of a type 1
 * row creates a new FragmentServerVerticalAdapter over the section's items. It installs that
 * adapter, with a linear layout manager, on the row's inner RecyclerView.
 */
package com.syneren.model_explore.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syneren.model_explore.R;
import com.syneren.model_explore.data.model.HeaderSection;
import com.syneren.model_explore.data.model.ServerSection;

public class SearchGroupingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context context;

    /**
     * Starts with no data list; items are supplied later. Type 0 rows are headers, type 1 rows a
     * service group.
     */
    protected SearchGroupingAdapter() {
        super(null);
        addItemType(0, R.layout.item_search_head);
        addItemType(1, R.layout.item_search_grouping);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The divider is hidden only for the header at adapter position 0.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.sh_cut_line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.sh_cut_line).setVisibility(View.VISIBLE);
                }
                // The view type decides the cast, so a type 0 item that is not a HeaderSection, or
                // a type 1 item that is not a ServerSection, throws ClassCastException.
                HeaderSection headerSection = (HeaderSection) item;
                helper.setText(R.id.sh_tv, headerSection.header);
                break;
            case 1:
                ServerSection serverSection = (ServerSection) item;
                RecyclerView rv = helper.getView(R.id.ss_rv);
                // The context is taken from the inner RecyclerView because the constructor
                // receives none.
                context = rv.getContext();
                FragmentServerVerticalAdapter adapter = new FragmentServerVerticalAdapter(R.layout.item_fs_vertical, serverSection.items, context);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setAdapter(adapter);
                break;
        }

    }
}
