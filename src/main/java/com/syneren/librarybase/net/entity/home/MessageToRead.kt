/*
 * Paged through BaseListResultEntity, so the rows sit in list and the count in total.
 */
package com.syneren.librarybase.net.entity.home

import com.syneren.librarybase.net.BaseListResultEntity

/**
 * 已阅 / 未阅消息
 */
class MessageToRead : BaseListResultEntity<MessageToRead.ListBean>() {
    class ListBean {
        var messageCode: String? = null
        var applicationName: String? = null
        /**
         * Typed Any, so Gson keeps whatever JSON type arrives.
         */
        var applicationIconPath: Any? = null
        var title: String? = null
        var content: String? = null
        var createTime: String? = null
        var appUrl: String? = null
    }
}
