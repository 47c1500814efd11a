/*
 * Opens the evaluate page through ARouter with an application's extras and checks the comments
 * that the backend returns for that application. Each comment is one TextView holding the author
 * and score, the text and the time on separate lines. The title shows the application name.
 */
package com.syneren.model_mine.ui.activity

import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.syneren.model_mine.R
import com.syneren.model_mine.arouterStarts
import com.syneren.model_mine.await
import com.syneren.model_mine.open
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EvaluateActivityTest {
    @Test
    fun theEvaluatePageListsTheApplicationsCommentsFromTheBackend() {
        val server = BackendServer.start(0)
        try {
            SPUtils.getInstance().put("BASE_URL", server.url, true)
            val started = arouterStarts()
            // navigation only records the start, on the application set by arouterStarts, so open
            // builds that page.
            ARouter.getInstance().build("/model_mine/EvaluateActivity").withString("applicationType", "SERVICE")
                .withString("iconPath", "").withString("applicationCode", "UIVx60").withString("applicationName", "移动签到").navigation()
            val activity = open(started()!!)
            val comments = activity.requireViewById<LinearLayout>(R.id.evaluate_comments)

            // Comments appear in the backend's order, each with two spaces between the author and
            // the score.
            await(listOf("李华  5分\n签到很快\n2025-03-02 10:00:00", "王芳  4分\n偶尔定位慢\n2025-03-04 08:30:00")) {
                (0 until comments.childCount).map { (comments.getChildAt(it) as TextView).text.toString() }
            }
            assertEquals("移动签到", activity.requireViewById<TextView>(R.id.mine_title_tv).text)
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop()
        }
    }
}
