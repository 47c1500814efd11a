/*
 * LitePal table row for one collected application; every field, time included, is a nullable
 * string, and LogoutUtils.onLogout deletes every row of this table.
 */
package com.syneren.librarybase.sqlite.litepal.home

import org.litepal.crud.LitePalSupport

/**
 * 收藏的应用；time 为保存时的毫秒数
 */
class CollectApplicationListLitePal : LitePalSupport() {
    var applicationCode: String? = null
    var applicationName: String? = null
    var iconPath: String? = null
    var recommendType: String? = null
    var time: String? = null
    var serviceType: String? = null
    var visitWay: String? = null
    var itemizeName: String? = null
    var onlineAndOfflineTypes: String? = null
}
