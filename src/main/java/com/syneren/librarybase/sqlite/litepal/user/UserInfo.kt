/*
 * LitePal table row for the logged-in user; UserInfoDao keeps at most one such row.
 */
package com.syneren.librarybase.sqlite.litepal.user

import org.litepal.crud.LitePalSupport

/**
 * 登录的用户
 */
class UserInfo : LitePalSupport() {
    var staffCode: String? = null
    var userName: String? = null
    var userType: String? = null
}
