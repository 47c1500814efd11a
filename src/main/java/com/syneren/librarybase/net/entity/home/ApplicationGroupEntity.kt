/*
 * A list of application code and name pairs, empty by default.
 */
package com.syneren.librarybase.net.entity.home

/**
 * 有消息的应用，用于按应用筛选消息
 */
class ApplicationGroupEntity {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var applicationCode: String? = null
        var applicationName: String? = null
    }
}
