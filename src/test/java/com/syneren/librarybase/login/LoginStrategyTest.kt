/*
 * Runs the QQ and WeChat login strategies, each picked through a LoginStrategyHolder lookup,
 * against one shared UMAuthListener. QQ is installed as a fake launcher app, so its login starts
 * an activity for result in that package, and returning RESULT_OK with a uid extra must reach
 * onComplete. WeChat is not installed, so its login must end in onError. The listener records each
 * callback as "platform data" text so the order of outcomes can be compared at the end.
 */
package com.syneren.librarybase.login

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import com.syneren.librarybase.enums2.SharePlatform
import com.syneren.librarybase.util.install
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginStrategyTest {
    @Test
    fun theChosenWaySignsInThroughItsAppAndAMissingAppIsAnError() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        val listener = object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) { heard += "$platform $data" }
            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) { heard += "$platform error" }
            override fun onCancel(platform: SHARE_MEDIA, action: Int) { heard += "$platform cancel" }
        }
        // first throws if no holder's isLoginWay accepts the platform, so each lookup below relies
        // on the matching holder being in this list.
        val ways = listOf(LoginStrategyHolder(SharePlatform.QQ, QqLoginStrategy()), LoginStrategyHolder(SharePlatform.WECHAT, WeixinLoginStrategy()))
        install("com.tencent.mobileqq")

        ways.first { it.isLoginWay(SharePlatform.QQ) }.strategy.login(activity, listener)
        val login = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.tencent.mobileqq", login.component!!.packageName)
        // Feeding the result back must make the strategy call onComplete with the extras as its
        // data map, which prints as {uid=qq-1}.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, Intent().putExtra("uid", "qq-1"))
        ways.first { it.isLoginWay(SharePlatform.WECHAT) }.strategy.login(activity, listener)
        // WeChat's SHARE_MEDIA name is WEIXIN. onStart records nothing, so exactly these two
        // entries are expected.
        assertEquals(listOf("QQ {uid=qq-1}", "WEIXIN error"), heard)
    }
}
