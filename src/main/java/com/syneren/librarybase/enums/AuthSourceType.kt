/*
 * Enumerates authentication source types, each with a code equal to its constant name and a
 * Chinese description.
 */
package com.syneren.librarybase.enums

/**
 * Description:认证源类型
 */
enum class AuthSourceType {
    /**
     * NONE is the default value, used when no authentication source is configured.
     */
    NONE("NONE", "默认值/没有配置认证源"),
    LDAP("LDAP", "LDAP认证"),
    CAS("CAS", "CAS认证"),
    OAUTH("OAUTH", "OAUTH认证");

    var code: String = ""
    var message: String = ""
    private constructor(code: String, message: String) {
        this.code = code
        this.message = message
    }
}
