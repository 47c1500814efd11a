/*
 * Mutable holder for three nullable user fields, all null until set; UserInfo has the same names
 * and types, so BeanCopyUtils.copyProperties can copy between the two.
 */
package com.syneren.librarybase.net.entity.login

/**
 * 当前登录用户
 */
class UserInfoEntity {
    var staffCode: String? = null
    var userName: String? = null
    var userType: String? = null
}
