/*
 * Paged through BaseListResultEntity; each row has a title, a creation time and a url, all
 * nullable.
 */
package com.syneren.librarybase.net.entity.home

import com.syneren.librarybase.net.BaseListResultEntity

/**
 * 新闻列表
 */
class ContenetNewsListEntity : BaseListResultEntity<ContenetNewsListEntity.ListBean>() {
    class ListBean {
        var title: String? = null
        var createTime: String? = null
        var url: String? = null
    }
}
