/*
 * Contract for one third-party login: it starts authorisation from a context and reports the
 * outcome through a UMAuthListener.
 */
package com.syneren.librarybase.login

import android.content.Context

import com.umeng.socialize.UMAuthListener

interface LoginStrategy {
    fun login(context: Context, mAuthListener: UMAuthListener)
}
