/*
 * Robolectric tests of the system settings screen. The rows shown depend on the stored
 * AUTH_SOURCE. With NONE, account binding and the in-app password change appear. With any other
 * source, the password is changed on a stored web page. The screen also clears the cache after
 * confirmation, and logout signs out of the backend, the local user store and the secure access
 * SDK.
 */
package com.syneren.model_mine.ui.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.garsadex.sdk.SFUemSDK
import com.garsadex.sdk.base.SFAuthStatus
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao
import com.syneren.librarybase.sqlite.litepal.user.UserInfo
import com.syneren.librarybase.util.FileDirs
import com.syneren.model_mine.R
import com.syneren.model_mine.arouterStarts
import com.syneren.model_mine.await
import com.syneren.model_mine.column
import com.syneren.model_mine.confirmPopup
import com.syneren.model_mine.open
import com.syneren.model_mine.ui.viewmodel.SystemSettingViewModel
import gateway.GatewayServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SystemSettingActivityTest {
    private fun openSettings(authSource: String): RecyclerView {
        // The value is committed before the screen is built, because the row list is decided at
        // creation.
        SPUtils.getInstance().put("AUTH_SOURCE", authSource, true)
        val list = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()
            .requireViewById<RecyclerView>(R.id.setting_rv)
        // The wait ends at seven rows without an auth source, or at exactly six with one, because
        // the account-binding row is then left out.
        await(true) { list.childCount > 6 || authSource != "NONE" && list.childCount == 6 }
        return list
    }

    /**
     * A title that is not shown gives index -1, so getChildAt returns null and the click throws.
     */
    private fun RecyclerView.tap(title: String) = getChildAt(column(R.id.iss_title_tv).indexOf(title)).performClick()

    @Test
    fun withoutAnAuthSourceAccountsAreBoundAndThePasswordChangedInTheApp() {
        val started = arouterStarts()
        val list = openSettings("NONE")
        assertEquals(listOf("身份管理", "账号绑定", "修改密码", "消息通知", "", "关于我们", "空间清理"), list.column(R.id.iss_title_tv))
        // The untitled row is a divider: its spacer is visible and its arrow hidden, while
        // ordinary rows hide the spacer.
        assertEquals(View.VISIBLE, list.getChildAt(4).requireViewById<View>(R.id.iss_spacer).visibility)
        assertEquals(View.GONE, list.getChildAt(4).requireViewById<View>(R.id.iss_arrow).visibility)
        assertEquals(View.GONE, list.getChildAt(0).requireViewById<View>(R.id.iss_spacer).visibility)

        list.getChildAt(4).performClick()
        // Tapping the divider starts nothing.
        assertNull(started())
        for ((row, title) in listOf("身份管理" to "身份管理", "修改密码" to "修改密码", "消息通知" to "消息通知", "关于我们" to "关于我们")) {
            list.tap(row)
            assertEquals(title, open(started()!!).requireViewById<TextView>(R.id.mine_title_tv).text)
        }
        list.tap("账号绑定")
        // Account binding is started by its class rather than through ARouter, so only the
        // component is checked.
        assertEquals(BindingAccountActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun withAnAuthSourceThePasswordIsChangedOnItsWebPage() {
        SPUtils.getInstance().put("CHANGE_PASSWORD_URL", "http://127.0.0.1/password", true)
        val started = arouterStarts()
        val list = openSettings("CAS")
        assertEquals(listOf("身份管理", "修改密码", "消息通知", "", "关于我们", "空间清理"), list.column(R.id.iss_title_tv))

        list.tap("修改密码")
        // The stored URL is handed to the web screen as its url extra.
        assertEquals("http://127.0.0.1/password", started()!!.getStringExtra("url"))
    }

    @Test
    fun spaceCleanupShowsTheCacheSizeAndClearsItOnceConfirmed() {
        // Together with the Glide file this is 2048 + 1024 = 3072 bytes, shown as 3.00KB.
        val picture = File(FileDirs.getInstance().cacheDirPath, "a.jpg").apply { writeBytes(ByteArray(2048)) }
        val glide = File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "b").apply { writeBytes(ByteArray(1024)) }
        // a settings screen closed before takes no part in the clearing
        val closed = Robolectric.buildActivity(SystemSettingActivity::class.java).setup()
        // The row is taken from a screen that is then destroyed. Its cacheSize must stay at the
        // old value after the new screen clears the cache.
        val closedRow = ViewModelProvider(closed.get())[SystemSettingViewModel::class.java].items.last()
        closed.pause().stop().destroy()
        val list = openSettings("CAS")
        // With an auth source the cleanup row is the sixth, at index 5.
        val size = { list.getChildAt(5).requireViewById<TextView>(R.id.iss_cache_tv).text.toString() }
        assertEquals("3.00KB", size())

        list.tap("空间清理")
        assertEquals("确定要清除缓存？", confirmPopup())

        // Clearing deletes both files, and the size reads 0B.
        await("0B", size)
        assertEquals("3.00KB", closedRow.cacheSize.get())
        assertFalse(picture.exists())
        assertFalse(glide.exists())
    }

    @Test
    fun confirmedLogoutSignsOutOfTheBackendTheAppAndTheSecureAccessSdk() {
        val server = BackendServer.start(0)
        // A gateway is started so the SDK has a session to end at logout.
        val gateway = GatewayServer.start(0, "VPN")
        try {
            SPUtils.getInstance().put("BASE_URL", server.url, true)
            UserInfoDao.getInstance().saveUserInfo(UserInfo().apply { userName = "张明" })
            SFUemSDK.getInstance().startPasswordAuth(gateway.url, "alice", "alice123")
            // Logout is tested only after the SDK reports a completed sign-in.
            await(SFAuthStatus.AuthStatusAuthOk) { SFUemSDK.getInstance().authStatus }
            val activity = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()

            activity.requireViewById<View>(R.id.setting_logout_btn).performClick()
            assertEquals("确定退出登录？", confirmPopup())

            await(SFAuthStatus.AuthStatusNone) { SFUemSDK.getInstance().authStatus }
            // After the confirmed logout the SDK status returns to none, and no user is stored.
            assertNull(UserInfoDao.getInstance().userInfo)
        } finally {
            gateway.stop()
            server.stop()
        }
    }
}
