/*
 * Covers ShareHelper.shareFromJson. JSON with only a url shows no board, while a full share shows
 * a dialog listing four platforms. Picking an item starts a share activity for result, and a
 * ShareEvent is posted on RxBus that the subscription collects. Only WeChat is installed, so
 * picking QQ starts nothing.
 */
package com.syneren.librarybase.util

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import me.andy.mvvmhabit.bus.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ShareHelperTest {
    @Test
    fun theBoardListsFourPlatformsAndEachShareResultReachesTheBus() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val results = mutableListOf<String>()
        val subscription = RxBus.getDefault().toObservable(ShareHelper.ShareEvent::class.java).subscribe { results += it.message }
        ShareHelper.getInstance().shareFromJson(activity, """{"url":"http://127.0.0.1/a.html"}""")
        // With photo, title and text absent, no board is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        install("com.tencent.mm")
        fun share(platform: Int, result: Int): Intent? {
            ShareHelper.getInstance().shareFromJson(activity, """{"photo":"","url":"http://127.0.0.1/a.html","title":"通知","text":"放假"}""")
            val board = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            assertEquals(listOf("QQ", "QQ空间", "微信", "微信朋友圈"), board.items.map { it.toString() })
            board.clickOnItem(platform)
            // Returns null when the pick started nothing, as for an uninstalled platform.
            val sent = shadowOf(activity).nextStartedActivityForResult?.intent ?: return null
            shadowOf(activity).receiveResult(sent, result, null)
            return sent
        }
        val sent = share(2, Activity.RESULT_OK)!!
        assertEquals("com.tencent.mm", sent.`package`)
        // The shared text is the text field, then a newline, then the URL.
        assertEquals("放假\nhttp://127.0.0.1/a.html", sent.getStringExtra(Intent.EXTRA_TEXT))
        share(3, Activity.RESULT_CANCELED)
        assertNull(share(0, Activity.RESULT_OK))
        subscription.dispose()
        // One message per pick, in order: the WeChat success, the moments cancel, and the QQ pick
        // that could not start.
        assertEquals(listOf("1", "2", "3"), results)
    }
}
