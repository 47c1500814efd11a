/*
 * Wraps either a header string or one application bean in the adapter library's SectionEntity,
 * whose isHeader flag lets a sectioned adapter choose between title and item rows.
 */
package com.syneren.model_explore.data.bean;

import com.chad.library.adapter.base.SectionEntity;
import com.syneren.librarybase.net.entity.explore.ServerEntityV6;

/**
 * 服务、应用列表的一项：分组标题（"分组名:(个数)"）或一个应用
 */
public class ServeSection extends SectionEntity<ServerEntityV6.ListBean.ListBean1> {
    public ServeSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ServeSection(ServerEntityV6.ListBean.ListBean1 bean) {
        super(bean);
    }
}
