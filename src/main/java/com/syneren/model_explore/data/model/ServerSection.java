/*
 * Holds a group's result beans as a single row of type 1, alongside HeaderSection's type 0.
 */
package com.syneren.model_explore.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syneren.librarybase.net.entity.explore.SearchEntity;

import java.util.List;

/**
 * 分组搜索结果中一组的应用（类型 1）
 */
public class ServerSection implements MultiItemEntity {
    public List<SearchEntity.ListBeanX.ListBean> items;

    public ServerSection(List<SearchEntity.ListBeanX.ListBean> items) {
        // The list is stored by reference, so later changes to the caller's list show up in this
        // row.
        this.items = items;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
