/*
 * Holder for a list of bound accounts; the list starts empty and every account field is a nullable
 * string.
 */
package com.syneren.librarybase.net.entity.mine

/**
 * 绑定的账号（手机号、QQ、微信）
 */
class BindingAccountEntity {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var icon: String? = null
        var accountName: String? = null
        var accountType: String? = null
        var accountNumber: String? = null
        var nickName: String? = null
        // Kotlin would name the accessors of a property starting with "is" isBind() and setBind();
        // these annotations make Java and bean-style reflection see getIsBind and setIsBind
        // instead.
        @get:JvmName("getIsBind")
        @set:JvmName("setIsBind")
        var isBind: String? = null
    }
}
