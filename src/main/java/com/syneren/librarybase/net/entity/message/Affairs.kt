/*
 * Mutable holder for one affair's display fields, each a nullable string left null when absent;
 * createTime can be shortened for a list by TimeUtils.getTime.
 */
package com.syneren.librarybase.net.entity.message

/**
 * 事务（待办 / 已办 / 我发起的）
 */
class Affairs {
    var messageCode: String? = null
    var applicationName: String? = null
    var applicationIconPath: String? = null
    var title: String? = null
    var content: String? = null
    var createTime: String? = null
    var appUrl: String? = null
}
