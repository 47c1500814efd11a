/*
 * Holds the banner slides, an empty list when the reply omits it.
 */
package com.syneren.librarybase.net.entity

import com.syneren.librarybase.net.entity.home.ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean

/**
 * 轮播图；image 为图片地址，或本地占位图的资源 id
 */
class ConfigEntity {
    var list: List<ListBean> = ArrayList()

    /**
     * Every parameter has a default, so Kotlin also emits a no-arg constructor and absent fields
     * stay null.
     */
    class ListBean(
        var redirectType: String? = null,
        var serviceType: String? = null,
        var redirectAction: String? = null,
        var widgetName: String? = null,
        var image: Any? = null,
        var mobileVisitIdent: MobileVisitIdentBean? = null,
        var onlineAndOfflineTypes: String? = null
    )
}
