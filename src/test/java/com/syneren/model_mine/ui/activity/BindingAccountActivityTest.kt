/*
 * Robolectric tests of the account-binding screen against a local BackendServer. Each row reads as
 * its name, status and action joined by spaces. Tapping a bound row asks for confirmation and then
 * unbinds it. Tapping an unbound row starts the other app for a result and binds the account it
 * returns. The mobile row opens the change-phone page.
 */
package com.syneren.model_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.syneren.librarybase.util.install
import com.syneren.model_mine.R
import com.syneren.model_mine.arouterStarts
import com.syneren.model_mine.await
import com.syneren.model_mine.column
import com.syneren.model_mine.confirmPopup
import com.syneren.model_mine.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindingAccountActivityTest {
    private lateinit var server: BackendServer
    private lateinit var activity: BindingAccountActivity
    private val list get() = activity.requireViewById<RecyclerView>(R.id.binding_account_rv)
    /**
     * The column is read anew for every field, and the three texts are joined with spaces.
     */
    private val rows get() = list.column(R.id.iba_name_tv).indices.map {
        list.column(R.id.iba_name_tv)[it] + " " + list.column(R.id.iba_status_tv)[it] + " " + list.column(R.id.iba_action_tv)[it]
    }

    @Before
    fun openTheAccounts() {
        server = BackendServer.start(0)
        SPUtils.getInstance().put("BASE_URL", server.url, true)
        activity = Robolectric.buildActivity(BindingAccountActivity::class.java).setup().get()
        // The third row is bound and offers unbinding, while the second is unbound and offers
        // binding.
        await(listOf("手机号 已绑定：13800000000 修改", "QQ 未绑定 绑定", "微信 已绑定：小明 解绑")) { rows }
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aBoundAccountIsUnboundOnTheBackendOnceConfirmed() {
        // The confirmation popup appears first, and the backend is called only after confirm is
        // clicked.
        list.getChildAt(2).performClick()
        assertEquals("确认解除绑定？", confirmPopup())

        await("微信 未绑定 绑定") { rows.getOrNull(2) }
    }

    @Test
    fun anUnboundAccountSignsInThroughItsAppAndIsBoundOnTheBackend() {
        // install is called with the QQ package before the tap, and the tap is expected to start
        // an activity of that package for a result.
        install("com.tencent.mobileqq")
        list.getChildAt(1).performClick()

        val login = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.tencent.mobileqq", login.component!!.packageName)
        // The returned extras carry an account uid and a display name, and the row then shows that
        // name as bound.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, Intent().putExtra("uid", "qq-1").putExtra("name", "小红"))
        await("QQ 已绑定：小红 解绑") { rows.getOrNull(1) }
    }

    @Test
    fun theMobileRowOpensTheChangePhonePage() {
        val started = arouterStarts()
        list.getChildAt(0).performClick()

        // The intent goes through ARouter, so it is opened by hand to check the title of the page
        // it starts.
        assertEquals("修改手机号", open(started()!!).requireViewById<TextView>(R.id.mine_title_tv).text)
    }
}
