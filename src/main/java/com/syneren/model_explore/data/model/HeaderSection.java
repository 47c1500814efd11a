/*
 * A title row for a multi-type list: item type 0 sets it apart from ServerSection's type 1, so an
 * adapter can pick the row layout by type.
 */
package com.syneren.model_explore.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 分组搜索结果的标题行（类型 0）
 */
public class HeaderSection implements MultiItemEntity {
    public String header;

    public HeaderSection(String header) {
        this.header = header;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
