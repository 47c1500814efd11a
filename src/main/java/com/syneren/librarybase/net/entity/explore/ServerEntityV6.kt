/*
 * Groups applications by itemizeName; each row carries codes, names, visit data, counts, a score
 * and the open-way bean from ApplicationListEntity.
 */
package com.syneren.librarybase.net.entity.explore

import com.syneren.librarybase.net.entity.home.ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean

/**
 * 按分组列出的应用与服务
 */
class ServerEntityV6 {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var itemizeName: String? = null
        var list: List<ListBean1> = ArrayList()

        // Open so that SearchEntity can extend it.
        open class ListBean1 {
            var applicationCode: String? = null
            var applicationName: String? = null
            var iconPath: String? = null
            var visitWay: String? = null
            var serviceType: String? = null
            var onlineAndOfflineTypes: String? = null
            var accessAmount: Int? = null
            var collectAmount: Int? = null
            var score: Double? = null
            // Without these names, Kotlin would give Java isCollect and setCollect for an
            // is-prefixed property; here the accessors are getIsCollect and setIsCollect.
            @get:JvmName("getIsCollect")
            @set:JvmName("setIsCollect")
            var isCollect: String? = null
            var mobileVisitIdent: MobileVisitIdentBean? = null
        }
    }
}
