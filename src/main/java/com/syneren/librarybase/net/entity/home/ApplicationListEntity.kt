/*
 * Groups applications under an itemizeName, with recommendType on both a group and each of its
 * applications. Kotlin nested classes are static, so other files refer to the innermost bean by
 * its full nested path.
 */
package com.syneren.librarybase.net.entity.home

import java.io.Serializable

/**
 * 分组的应用列表
 */
class ApplicationListEntity {
    var list: List<ListBeanX> = ArrayList()

    class ListBeanX {
        var itemizeName: String? = null
        var recommendType: String? = null
        var list: List<ListBean> = ArrayList()

        class ListBean {
            var applicationCode: String? = null
            var applicationName: String? = null
            var iconPath: String? = null
            var recommendType: String? = null
            var visitWay: String? = null
            var serviceType: String? = null
            var onlineAndOfflineTypes: String? = null
            // MobileVisitIdentBean is Serializable, so it can be put into a Bundle or an Intent
            // extra; ConfigEntity and ServerEntityV6 reuse the same type.
            var mobileVisitIdent: MobileVisitIdentBean? = null

            /**
             * 应用的打开方式
             */
            class MobileVisitIdentBean(
                var h5Url: String? = null,
                var androidPacketName: String? = null,
                var androidDownUrl: String? = null,
                var className: String? = null,
                var wxAppId: String? = null,
                var userName: String? = null,
                var path: String? = null,
                var environment: String? = null,
                var h5UrlOpenWay: String? = null,
                var androidThelf: String? = null,
                var startPage: String? = null
            ) : Serializable
        }
    }
}
