/*
 * success defaults to false, so a reply that lacks it counts as a failure.
 */
package com.syneren.librarybase.net.entity

/**
 * 接口返回的外层；success 为 false 时 message 说明原因
 */
open class SuccessEntity<T> {
    var success: Boolean = false
    var message: String? = null
    var content: T? = null
}
