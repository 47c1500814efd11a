package com.syneren.librarybase.net.entity.explore

/**
 * 应用详情
 */
class ApplicationEntity : ServerEntityV6.ListBean.ListBean1() {
    var itemizeName: String? = null
    var introduction: String? = null
}
