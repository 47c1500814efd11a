/*
 * Each constant's code equals its name; for example, YES has the code YES.
 */
package com.syneren.librarybase.enums

/**
 * 是 / 否，code 是服务器上的值
 */
enum class YesNoType(val code: String) {
    YES("YES"),
    NO("NO")
}
