/*
 * Pairs a SharePlatform with the LoginStrategy that handles it, so callers can pick the strategy
 * for a platform.
 */
package com.syneren.librarybase.login

import com.syneren.librarybase.enums2.SharePlatform

class LoginStrategyHolder constructor(loginWayEnum: SharePlatform, otherLoginStrategy: LoginStrategy) {
    private val loginWay: SharePlatform = loginWayEnum
    val strategy: LoginStrategy = otherLoginStrategy

    fun isLoginWay(loginWayEnum: SharePlatform): Boolean {
        // Compares by reference identity, so only the very same SharePlatform instance matches.
        return loginWay === loginWayEnum
    }
}
