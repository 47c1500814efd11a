/*
 * content holds the instructions text; applicationAppendixVOS lists the attachment names and
 * addresses and is empty when omitted.
 */
package com.syneren.librarybase.net.entity.explore

/**
 * 应用使用说明与附件
 */
class ApplicationContentManageInfoEntity {
    var content: String? = null
    var applicationAppendixVOS: List<ApplicationAppendixVOSBean> = ArrayList()

    class ApplicationAppendixVOSBean {
        var appendixName: String = ""
        var appendixUrl: String? = null
    }
}
