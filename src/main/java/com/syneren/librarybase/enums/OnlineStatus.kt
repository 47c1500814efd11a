/*
 * Enumerates online and offline service status, each with a code matching its constant name and a
 * display label.
 */
package com.syneren.librarybase.enums

/**
 * Description:枚举服务状态
 */
enum class OnlineStatus{
    ON_LINE("ON_LINE", "线上"),
    OFF_LINE("OFF_LINE", "线下");

    var code: String = ""
    var message: String = ""
    private constructor(code: String, message: String) {
        this.code = code
        this.message = message
    }
}
