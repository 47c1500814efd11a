/*
 * Wraps either a header string or one search result bean in SectionEntity; the constructor used
 * decides whether the row is a title or an item.
 */
package com.syneren.model_explore.data.model;

import com.chad.library.adapter.base.SectionEntity;
import com.syneren.librarybase.net.entity.explore.SearchEntity;

/**
 * 搜索结果的一项：分组标题或一个应用
 */
public class SearchSection extends SectionEntity<SearchEntity.ListBeanX.ListBean> {
    public SearchSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SearchSection(SearchEntity.ListBeanX.ListBean bean) {
        super(bean);
    }
}
