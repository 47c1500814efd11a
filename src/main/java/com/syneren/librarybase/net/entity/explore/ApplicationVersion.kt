package com.syneren.librarybase.net.entity.explore

/**
 * 应用的版本记录
 */
class ApplicationVersion {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var versionNumber: String? = null
        var updateContent: String? = null
        var createTime: String? = null
    }
}
