/*
 * Mutable holder for a per-application message list, one ListBean per row.
 */
package com.syneren.librarybase.net.entity.message

/**
 * 我的消息：每个应用一行，显示最新一条与未读数
 */
class MessageHomeEntityV6 {
    /**
     * Starts as an empty ArrayList rather than null, so callers can iterate before anything is
     * assigned.
     */
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var messageCode: String? = null
        var applicationCode: String? = null
        var applicationName: String? = null
        var applicationIconPath: String? = null
        var content: String? = null
        var createTime: String? = null
        // count defaults to 0 and isNoData to false when a row sets neither.
        var count: Int = 0
        var isNoData: Boolean = false
    }
}
