/*
 * A SuccessEntity whose content holds openId, token, refreshToken and userState, all strings that
 * stay null when absent.
 */
package com.syneren.librarybase.net.entity.login

import com.syneren.librarybase.net.entity.SuccessEntity

/**
 * 第三方认证返回的账号信息
 */
class CheckAccountEntity : SuccessEntity<CheckAccountEntity.ContentBean>() {
    class ContentBean {
        var openId: String? = null
        var refreshToken: String? = null
        var token: String? = null
        var userState: String? = null
    }
}
