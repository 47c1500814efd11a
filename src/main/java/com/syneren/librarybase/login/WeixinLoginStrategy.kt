/*
 * Starts WeChat login by asking UMShareAPI for the WEIXIN platform's user info and reports results
 * to the given listener.
 */
package com.syneren.librarybase.login

import android.app.Activity
import android.content.Context

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class WeixinLoginStrategy : LoginStrategy {
    override fun login(context: Context, mAuthListener: UMAuthListener) {

        // The context is cast to Activity, so passing any other kind of context throws
        // ClassCastException here.
        UMShareAPI.get(context).getPlatformInfo(context as Activity?, SHARE_MEDIA.WEIXIN, mAuthListener)

    }
}
