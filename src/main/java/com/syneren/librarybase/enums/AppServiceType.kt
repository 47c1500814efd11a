/*
 * Enumerates two jump types, application and service, each carrying a code equal to its constant
 * name and a display label.
 */
package com.syneren.librarybase.enums

/**
 * Description:服务跳转类型
 */
enum class AppServiceType {
    //应用跳转
    APPLICATION("APPLICATION", "应用"),
    //服务跳转
    SERVICE("SERVICE", "服务");

    var code: String = ""
    var message: String = ""
    private constructor(code: String, message: String) {
        this.code = code
        this.message = message
    }
}
