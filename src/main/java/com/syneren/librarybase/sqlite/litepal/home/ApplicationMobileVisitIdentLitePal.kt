/*
 * LitePal table row holding one application's open method. ApplicationListLitePal.saveApplication
 * sets applicationCode only when it creates the row and overwrites every other field from a
 * MobileVisitIdentBean on each save; lookups go by applicationCode.
 */
package com.syneren.librarybase.sqlite.litepal.home

import org.litepal.crud.LitePalSupport

/**
 * 应用的打开方式，按 applicationCode 保存，供没有带上打开方式的入口使用
 */
class ApplicationMobileVisitIdentLitePal : LitePalSupport() {
    var applicationCode: String? = null
    var h5Url: String? = null
    var androidPacketName: String? = null
    var androidDownUrl: String? = null
    /**
     * Filled from the bean's className.
     */
    var myClassName: String? = null
    var wxAppId: String? = null
    var userName: String? = null
    var path: String? = null
    var environment: String? = null
    var h5UrlOpenWay: String? = null
    var androidThelf: String? = null
    var startPage: String? = null
}
